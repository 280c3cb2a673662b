package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height

import cn.eldalio.timetable.lib.klib.color

/**
 * A 1dp full-width row with no content acts as a rule line; the 0.2 alpha leaves the gray faint
 * over any widget background.
 */
internal val grayDivider: @Composable () -> Unit = {
  Row(modifier = GlanceModifier
      .fillMaxWidth()
      .height(1.dp)
      .background(color(
            "#999999").copy(alpha = 0.2f)))
  {
  }
}

/**
 * Draws the same thing as grayDivider, so a change to one does not reach the other.
 */
internal val grayDivider2: @Composable () -> Unit = {
  Row(modifier = GlanceModifier
      .fillMaxWidth()
      .height(1.dp)
      .background(color(
            "#999999").copy(alpha = 0.2f)))
  {
  }
}

/**
 * Only the base gray differs from the two above; it is lighter at the same alpha.
 */
internal val lightGrayDivider: @Composable () -> Unit = {
  Row(modifier = GlanceModifier
      .fillMaxWidth()
      .height(1.dp)
      .background(color(
            "#AAAAAA").copy(alpha = 0.2f)))
  {
  }
}

/**
 * Contents that the style-3 widget pieces share: the empty click layer (lambda1), the rule lines
 * of the three line ranges (lambda3, 5, 7) and the empty day divider (lambda8).
 */
internal object RealWidget03Singletons {
  val lambda1: @Composable RowScope.() -> Unit = {}
  val lambda3 = grayDivider
  val lambda5 = grayDivider2
  val lambda7 = lightGrayDivider
  val lambda8: @Composable ColumnScope.() -> Unit = {}
}
