/*
 * Renders one entry of the minute wheel: the label at the given index in minutes, in 13sp text,
 * with a color chosen by whether that index is the wheel's current index.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

internal class ShowTimePickMinuteItem(
    private val minutes: Ref.ObjectRef<List<String>>,
    private val minuteState: Ref.ObjectRef<FWheelPickerState>,
) {
    @Composable
    operator fun invoke(index: Int, scope: FWheelPickerContentScope) {
        Text(
            minutes.element[index],
            fontSize = 13.sp,
            color = focusColor(index == minuteState.element.currentIndexSnapshot),
        )
    }
}
