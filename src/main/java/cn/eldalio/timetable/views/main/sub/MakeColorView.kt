/*
 * Builds a form for choosing a text color, a background color and the fields to color, writing
 * each choice straight back into the view model. A sample label shows the chosen pair. On confirm,
 * the chosen values are checked before doMakeColor is called. The cancel button replaces the view
 * model's formType with a new FormType.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.VERTICAL_GAP
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.ColorSelectItemView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.MultiSelectItemView
import cn.eldalio.timetable.views.calendar.ALL_FIELDS
import cn.eldalio.timetable.views.main.MasterViewModel

@Composable
fun MakeColorView(viewModel: MasterViewModel) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GroupView {
            // Each selector shows the view model's current value and stores the picked value
            // through its onChange callback, so the form keeps no state of its own.
            ColorSelectItemView("文字颜色", viewModel.textColor, isText = true,
                onChange = {
                    viewModel.textColor = it
                }
            )

            ColorSelectItemView("背景颜色", viewModel.bgColor,
                onChange = {
                    viewModel.bgColor = it
                }
            )

            // colorFields is held as one string, which the confirm check compares with "". Options
            // come from ALL_FIELDS.
            MultiSelectItemView("配色字段", viewModel.colorFields,
                onChange = {
                    viewModel.colorFields = it
                },
                options = ALL_FIELDS
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = VERTICAL_GAP),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The sample is styled from the current textColor and bgColor through color(),
                // giving a preview of the pair before it is confirmed.
                Text(
                    "配色预览",
                    modifier = Modifier
                        .radius(6.dp)
                        .background(color(viewModel.bgColor))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    color = color(viewModel.textColor)
                )
            }
        }

        LongOkButton(
            "确认设置",
        ) {
            // An empty string counts as no choice. The colors are checked before the fields, so
            // when both are missing only the color toast appears.
            if (viewModel.textColor == "" || viewModel.bgColor == "") {
                viewModel.toast("请选择颜色")
                // Returning from the click lambda skips doMakeColor, leaving the form open for
                // correction.
                return@LongOkButton
            }
            if (viewModel.colorFields == "") {
                viewModel.toast("请选择配色字段")
                return@LongOkButton
            }
            viewModel.doMakeColor()
        }

        Blank()

        // This button runs no checks and does not call doMakeColor. It only assigns a fresh
        // FormType.
        LongCancelButton(
            text = "返回编辑",
            onClick = {
                viewModel.formType = FormType()
            }
        )
    }
}
