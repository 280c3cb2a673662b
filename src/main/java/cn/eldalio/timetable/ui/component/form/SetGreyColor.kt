/*
 * Writes the fixed "#888888" into the shared selection through setSelectedOption on every call.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class SetGreyColor(private val selectedOption: MutableState<String>) : () -> Unit {
    override fun invoke() {
        setSelectedOption(selectedOption,"#888888")
    }
}
