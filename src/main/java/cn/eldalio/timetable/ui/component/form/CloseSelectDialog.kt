/*
 * Closes a dialog by setting the shared open flag to false, and reports no value.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class CloseSelectDialog(
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
