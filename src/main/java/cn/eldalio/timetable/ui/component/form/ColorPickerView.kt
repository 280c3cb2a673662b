package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.isValidColor
import cn.eldalio.timetable.ui.component.model.kt.ColorModel
import cn.eldalio.timetable.ui.theme.themeColor
import com.godaddy.android.colorpicker.ClassicColorPicker

/** 颜色对话框里的预设色 */
internal val PRESET_COLORS = listOf(
    ColorModel("海蓝", "#3a7afe"), ColorModel("天蓝", "#1e9fff"), ColorModel("青绿", "#16b777"),
    ColorModel("草绿", "#5fb878"), ColorModel("橙黄", "#ffb800"), ColorModel("橘红", "#ff5722"),
    ColorModel("玫红", "#e5484d"), ColorModel("粉紫", "#a233c6"), ColorModel("靛青", "#61649f"),
    ColorModel("咖啡", "#8d6e63"), ColorModel("墨绿", "#2f4f4f"), ColorModel("深灰", "#555555"),
)

/** 收藏色格子的 key 和点击 */
internal val colorItemKey: (Int) -> Any = ColorPickerIndexKey()

internal fun colorClick(colorList: List<String>, index: Int, selectedOption: MutableState<String>): () -> Unit =
    CollectedColorSelect(colorList, index, selectedOption)

/**
 * 选颜色的对话框：预设色、色盘、黑灰白和手输色值，确定回传选中的色值，取消回传空串。
 */
@Composable
fun ShowColorPickerView(value: String, onChange: (String) -> Unit) {
    val openDialog = remember { mutableStateOf(true) }
    val selectedOption = remember { mutableStateOf(value) }
    val inputColor = remember { mutableStateOf(value) }
    if (!openDialog.value) return
    val dismiss = DismissColorPicker(onChange, openDialog)
    AlertDialog(
        onDismissRequest = dismiss,
        title = {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("选择颜色", fontSize = 15.sp)
                val selected = readSelectedOption(selectedOption)
                if (selected.isValidColor()) {
                    Box(
                        Modifier
                            .size(20.dp)
                            .background(color(selected), RoundedCornerShape(4.dp))
                    )
                }
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                LazyVerticalGrid(
                    GridCells.Fixed(3),
                    Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    content = ColorPickerGridContent(PRESET_COLORS, selectedOption)::invoke,
                )
                ClassicColorPicker(
                    Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    color = if (value.isValidColor()) color(value) else themeColor,
                    showAlphaBar = false,
                    onColorChanged = ColorPickerPicked(selectedOption),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    TextButton(onClick = SetBlackColor(selectedOption)) { Text("黑色", color = themeColor) }
                    TextButton(onClick = SetGreyColor(selectedOption)) { Text("灰色", color = themeColor) }
                    TextButton(onClick = SetWhiteColor(selectedOption)) { Text("白色", color = themeColor) }
                }
                OutlinedTextField(
                    value = inputColor.value,
                    onValueChange = ColorInputChanged(inputColor, selectedOption),
                    singleLine = true,
                    placeholder = { Text("#RRGGBB", fontSize = 13.sp) },
                )
            }
        },
        confirmButton = {
            TextButton(onClick = ConfirmColorPicker(onChange, openDialog, selectedOption)) { Text("确定", color = themeColor) }
        },
        dismissButton = {
            TextButton(onClick = dismiss) { Text("取消", color = MaterialTheme.colorScheme.tertiary) }
        },
    )
}

/**
 * 颜色表单项：右边显示当前颜色（isText 时显示成文字颜色），点开颜色对话框。
 */
@Composable
fun ColorSelectItemView(title: String, value: String, isText: Boolean = false, onChange: (String) -> Unit) {
    val show = remember { mutableStateOf(false) }
    FormItemRow(title, onClick = { show.value = true }) {
        if (!value.isValidColor()) {
            Text("未设置", color = MaterialTheme.colorScheme.tertiary, fontSize = 14.sp)
        } else if (isText) {
            Text("文字$value", color = color(value), fontSize = 14.sp)
        } else {
            Box(
                Modifier
                    .size(width = 40.dp, height = 22.dp)
                    .background(color(value), RoundedCornerShape(4.dp))
            )
        }
    }
    if (show.value) {
        ShowColorPickerView(value) {
            if (it != "") onChange(it)
            show.value = false
        }
    }
}
