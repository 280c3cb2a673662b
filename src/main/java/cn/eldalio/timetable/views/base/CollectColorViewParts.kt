package cn.eldalio.timetable.views.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.hilt.repo.ColorViewModel
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.LinkButton

/** 标题栏右侧：操作说明 */
@Composable
internal fun HeaderEvent(viewModel: ColorViewModel) {
    // The toast explains that tapping a color deletes it, and that favourites can be picked when
    // choosing colors.
    LinkButton("说明") { viewModel.toast("点击颜色可删除，选色时可从「我的收藏」中选取") }
}

/** 点击一个收藏的颜色：打开操作面板 */
internal fun ItemEvent(viewModel: ColorViewModel, color: String) {
    // Setting formType to "edit" with this color as its value is what opens the action panel.
    viewModel.formType = FormType("edit", color)
}

/** 一个收藏的颜色：色块和色值 */
@Composable
internal fun ColorItem(value: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Box(Modifier.size(24.dp).background(color(value), RoundedCornerShape(4.dp)))
        Text(value, fontSize = 14.sp)
    }
}

/** 底部操作：从色盘选色，或手动输入色值 */
@Composable
internal fun OperationEvent(showColorPicker: () -> Unit, showValueInput: () -> Unit) {
    // SpaceEvenly gives equal gaps before, between and after the two buttons.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        LinkButton("选择颜色", onClick = showColorPicker)
        LinkButton("输入色值", onClick = showValueInput)
    }
}
