/*
 * Draws one wheel-picker row as text, with its colour chosen by focusColor depending on whether
 * the row's index matches the picker state's currentIndexSnapshot.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import cn.eldalio.timetable.ui.component.model.SelectDO
import kotlin.jvm.internal.Ref

internal class SelectOptionLabel(
    private val options: List<SelectDO>,
    private val selectState: Ref.ObjectRef<FWheelPickerState>,
) {
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, index: Int) {
        // index must lie within options, or this throws; the picker must not ask for more rows
        // than options holds.
        val option = options[index]
        // Reads the state through the ref during composition, so the highlight follows the state
        // object held there at that time.
        val isSelected = index == selectState.element.currentIndexSnapshot
        val textColor = focusColor(isSelected)

        Text(
            text = option.label,
            color = textColor,
            fontSize = 13.sp,
        )
    }
}
