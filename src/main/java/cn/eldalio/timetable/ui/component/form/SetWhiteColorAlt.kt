/*
 * Same behaviour as SetWhiteColor, but private, so only this file can reference it.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

private class SetWhiteColorAlt(private val selectedOption: MutableState<String>) : () -> Unit {
    override fun invoke() {
        setSelectedOption(selectedOption,"#ffffff")
    }
}
