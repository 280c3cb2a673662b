/*
 * Draws a single wheel-picker row as 13sp text holding the label of the option found at the row's
 * index.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.timetable.ui.component.model.SelectDO

import kotlin.jvm.internal.Ref

internal class CourseNumberNumLabelAlt(
    private val numOptions: Ref.ObjectRef<List<SelectDO>>
) {
    /**
     * The list comes from the holder on each call, and the index must fall inside it or the lookup
     * throws.
     */
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, index: Int) {
        Text(
            text = numOptions.element[index].label,
            fontSize = 13.sp,
        )
    }
}
