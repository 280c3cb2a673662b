/*
 * Confirm action that first sets the dialog flag to false, then passes the currently selected
 * color string to onValueChange.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class ConfirmColorPicker(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>,
    private val selectedOption: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        setOpenDialog(openDialog,false)
        onValueChange(readSelectedOption(selectedOption))
    }
}
