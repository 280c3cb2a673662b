/*
 * Sets the dialog flag to false and reports an empty string to onValueChange without reading the
 * selection.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class DismissColorPicker(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setOpenDialog(openDialog,false)
        onValueChange("")
    }
}
