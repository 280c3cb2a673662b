/*
 * Converts a picked HsvColor to a Color, stringifies it and writes the result into the shared
 * selection on each pick.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.lib.klib.stringify
import com.godaddy.android.colorpicker.HsvColor

internal class ColorPickerPicked(private val selectedOption: MutableState<String>) :
    (HsvColor) -> Unit {
    override fun invoke(color: HsvColor) {
        setSelectedOption(selectedOption,color.toColor().stringify())
    }
}
