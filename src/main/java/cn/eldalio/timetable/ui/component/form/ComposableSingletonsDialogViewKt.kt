/*
 * Holds shared composable lambdas for a dialog header. lambda1 draws an icon and the 14 sp text
 * "温馨提示" in themeColor, lambda2 places lambda1 inside VerticalRow, and lambda3 draws the same text
 * without setting a color.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.component.nav.VerticalRow
import cn.eldalio.timetable.ui.theme.themeColor

object ComposableSingletonsDialogViewKt {
    internal val lambda1: @Composable () -> Unit = {
        IconView(
            0xF169,
            color = themeColor
        )
        Text(
            text = "温馨提示",
            color = themeColor,
            fontSize = 14.sp
        )
    }
    /**
     * lambda1 is read only when this lambda runs, not when the object is built, so the order of
     * the two fields does not matter.
     */
    internal val lambda2: @Composable () -> Unit = {
        VerticalRow(
            content = lambda1
        )
    }
    internal val lambda3: @Composable () -> Unit = {
        Text(
            text = "温馨提示",
            fontSize = 14.sp
        )
    }
}
