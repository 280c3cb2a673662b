package cn.eldalio.timetable.ui.component.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 纵向居中的一行，子项之间留 space */
@Composable
fun VerticalRow(
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    space: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // The padding is applied after the caller's modifier, so it sits inside it.
    Row(
        modifier.padding(padding),
        horizontalArrangement = Arrangement.spacedBy(space),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** 整行宽、内容水平居中的一行；iconSize 是上下留白 */
@Composable
fun CenterRow(modifier: Modifier = Modifier, iconSize: Dp = 5.dp, content: @Composable () -> Unit) {
    // iconSize sets only the vertical padding here.
    Row(
        modifier
            .fillMaxWidth()
            .padding(vertical = iconSize),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** 上下两行文字，水平居中 */
@Composable
fun TwoRowView(
    modifier: Modifier = Modifier,
    topText: String,
    bottomText: String,
    topTextSize: TextUnit = 13.sp,
    bottomTextSize: TextUnit = 10.sp,
    topTextColor: Color = MaterialTheme.colorScheme.primary,
    bottomTextColor: Color = MaterialTheme.colorScheme.tertiary,
) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // lineHeight equals fontSize, so the lines carry no extra leading and the two rows stack
        // tightly.
        Text(topText, color = topTextColor, fontSize = topTextSize, lineHeight = topTextSize)
        Text(bottomText, color = bottomTextColor, fontSize = bottomTextSize, lineHeight = bottomTextSize)
    }
}

/** 上面图标、下面文字；index 是图标大小，text2 是文字大小 */
@Composable
fun TwoRowViewWithIcon(
    modifier: Modifier = Modifier,
    icon: Int,
    index: TextUnit = 14.sp,
    color1: Color = MaterialTheme.colorScheme.primary,
    text: String,
    text2: TextUnit = 10.sp,
    color2: Color = MaterialTheme.colorScheme.primary,
    space: Dp = 2.dp,
) {
    // The gap between icon and text is space. The pair is centered when the column is taller.
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(space, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // index is passed as the icon size.
        IconView(icon, index, color1)
        Text(text, color = color2, fontSize = text2, lineHeight = text2)
    }
}

/** 两列并排，content 的子项各占一半 */
@Composable
fun TwoColumnView(
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    space: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // SpaceBetween pushes the first and last children to the edges. The Row gives its children no
    // weight.
    Row(
        modifier
            .fillMaxWidth()
            .padding(padding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
    // The spacer goes into the caller's layout after the Row, not inside it. With space 0 it has
    // no height.
    Spacer(Modifier.height(space))
}

/** 分组上方的小标题，右边可放 tools */
@Composable
fun LeadingHintView(text: String, tools: @Composable () -> Unit = {}) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
        tools()
    }
}

/**
 * Same style as LeadingHintView's text, but with no padding.
 */
@Composable
fun HintText(text: String) {
    Text(text = text, color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
}

/** 带留白的小号提示 */
@Composable
fun SmallTipText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.tertiary,
        fontSize = 11.sp,
    )
}

/** 不带留白的小号提示 */
@Composable
fun OnlySmallTipText(desc: String) {
    Text(text = desc, color = MaterialTheme.colorScheme.tertiary, fontSize = 11.sp)
}

/**
 * Full width with centered text, so the tip sits in the middle whatever its length.
 */
@Composable
fun CenterSmallTipText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        color = MaterialTheme.colorScheme.tertiary,
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
    )
}

/** 列表为空时的占位 */
@Composable
fun EmptyDataView(msg: String) {
    // The 40dp vertical padding keeps the placeholder clear of neighbours when the list is empty.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 0xEDEE: 空盒子
        EmptyIconGlyph(0xEDEE)
        EmptyIconLabel(msg)
    }
}
