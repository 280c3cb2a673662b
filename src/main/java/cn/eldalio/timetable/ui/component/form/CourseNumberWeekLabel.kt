package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.timetable.ui.component.model.SelectDO

import kotlin.jvm.internal.Ref

// The options holder is read on every call, so a reassigned list is picked up.
internal class CourseNumberWeekLabel(
    private val weekOptions: Ref.ObjectRef<List<SelectDO>>
) {
    /**
     * The index must be a valid position in the current week options, or the list lookup throws;
     * the picker scope goes unused.
     */
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, index: Int) {
        Text(
            text = weekOptions.element[index].label,
            fontSize = 13.sp,
        )
    }
}
