/*
 * Mirrors every keystroke into inputColor but changes the selection only for a complete valid
 * color, uppercased. For example, "#12ab" leaves the selection alone, while "#12ab34" selects
 * "#12AB34".
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.lib.klib.isValidColor

internal class ColorInputChanged(
    private val inputColor: MutableState<String>,
    private val selectedOption: MutableState<String>,
) :
    (String) -> Unit {
    override fun invoke(input: String) {
        setInputColor(inputColor,input)
        // Only a complete "#RRGGBB" value updates the selection
        if (input.length == 7 && input.isValidColor()) {
            val inputT = input.uppercase()
            setSelectedOption(selectedOption,inputT)
        }
    }
}
