/*
 * Click handler that hides the dialog by clearing its shared visibility flag.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class SelfSelectItemCloseDialog(private val openDialog: MutableState<Boolean>) : () -> Unit {
	override fun invoke() {
		openDialog.value = false
	}
}
