/*
 * Renders one entry of the hour wheel: the label at the given index in hours, in 13sp text, with a
 * color chosen by whether that index is the wheel's current index.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

internal class ShowTimePickHourItem(
    private val hours: Ref.ObjectRef<List<String>>,
    private val hourState: Ref.ObjectRef<FWheelPickerState>,
) {
    @Composable
    operator fun invoke(index: Int, scope: FWheelPickerContentScope) {
        Text(
            hours.element[index],
            fontSize = 13.sp,
            color = focusColor(index == hourState.element.currentIndexSnapshot),
        )
    }
}
