/*
 * Writes the fixed "#111111" into the shared selection through setSelectedOption on every call.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class SetBlackColor(private val selectedOption: MutableState<String>) : () -> Unit {
    override fun invoke() {
        setSelectedOption(selectedOption,"#111111")
    }
}
