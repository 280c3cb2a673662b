package cn.eldalio.timetable.lib.klib

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size

/**
 * 小组件里的空白间隔
 */
@Composable
fun GlanceBlank(w: Dp = 10.dp) {
    Spacer(modifier = GlanceModifier.size(w))
}

/**
 * 小组件没有 offset：内容整行放在距顶部 y 的位置，叠在同一个 Box 里的各块互不影响
 */
@Composable
fun GlanceOffsetView(y: Dp, modifier: GlanceModifier = GlanceModifier, content: @Composable () -> Unit) {
    // The outer box spans the width and pushes the content down by y.
    Box(modifier = GlanceModifier.fillMaxWidth().padding(top = y)) {
        // The caller's modifier goes on the inner box, so its own padding does not change the
        // offset.
        Box(modifier = modifier.fillMaxWidth()) {
            content()
        }
    }
}

@Composable
fun GlancePaddingView(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
    modifier: GlanceModifier = GlanceModifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes before the padding, so a background set there also covers the
    // padding.
    Box(modifier = modifier.padding(horizontal = horizontal, vertical = vertical)) {
        content()
    }
}
