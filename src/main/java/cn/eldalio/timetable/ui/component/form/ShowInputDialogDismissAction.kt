/*
 * When invoked, this action closes the dialog through openDialog and then calls onDismiss.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class ShowInputDialogDismissAction(
    private val onDismiss: () -> Unit,
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before onDismiss runs, so the callback already sees it false.
        setOpenDialog(openDialog, false)
        onDismiss()
    }
}
