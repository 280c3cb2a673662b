package cn.eldalio.timetable.ui.component.form

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.R
import cn.eldalio.timetable.ui.theme.themeColor

/**
 * 表单分组：圆角卡片，外边距 10dp，内边距 padding（各方向可单独覆盖），子项之间留 space；
 * selected 时描一圈主题色。
 */
@Composable
fun GroupView(
    modifier: Modifier = Modifier,
    padding: Dp = 15.dp,
    paddingHorizontal: Dp = padding,
    paddingVertical: Dp = padding / 3,
    paddingTop: Dp = paddingVertical,
    paddingBottom: Dp = paddingVertical,
    radius: Dp = 8.dp,
    space: Dp = 0.dp,
    selected: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // One shape serves clip and border, so the outline follows the same rounded corners as the
    // card.
    val shape = RoundedCornerShape(radius)
    // Order matters. The 10dp/5dp margin comes before clip, so it stays outside the card. The
    // caller's modifier sits inside the clip and border. The background fills the clipped shape,
    // and the inner padding comes last so content sits inside the surface.
    Column(
        Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .fillMaxWidth()
            .clip(shape)
            .then(if (selected) Modifier.border(2.dp, themeColor, shape) else Modifier)
            .then(modifier)
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = paddingHorizontal, end = paddingHorizontal, top = paddingTop, bottom = paddingBottom),
        verticalArrangement = Arrangement.spacedBy(space),
        content = content,
    )
}

/** 没有外边距和内边距的分组 */
@Composable
fun ZeroGroupView(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // A padding of 0 flows through the defaults into horizontal, vertical, top and bottom. The
    // 10dp/5dp margin set inside GroupView still applies.
    GroupView(modifier, padding = 0.dp, content = content)
}

/** 带标题行的分组，标题右侧放 tools */
@Composable
fun GroupTitleView(
    title: String,
    tools: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The title row is a fixed 40dp tall. SpaceBetween puts tools at the right end.
    GroupView {
        Row(
            Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = themeColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            tools()
        }
        content()
    }
}

/** 个人中心里的大块分组 */
@Composable
fun SettingGroupView(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // paddingVertical is set explicitly, so top and bottom are 15dp instead of the default
    // padding/3 (5dp).
    GroupView(modifier, padding = 15.dp, paddingVertical = 15.dp, radius = 10.dp, content = content)
}

/** 分组内的一行说明文字 */
@Composable
fun LabelItemView(label: String) {
    Text(
        label,
        Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
}

/** 点击，不带水波纹 */
fun Modifier.tap(action: () -> Unit): Modifier = pointerInput(action) { detectTapGestures { action() } }

/** 应用图标 */
@Composable
fun AppLogoView(size: Dp = 60.dp) {
    // The corner radius scales with size: 60dp gives 12dp corners.
    Image(
        painterResource(R.drawable.minilogo),
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(size / 5)),
    )
}
