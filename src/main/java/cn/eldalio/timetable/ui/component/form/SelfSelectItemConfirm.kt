/*
 * Confirms a dialog by hiding it first, then reporting the currently selected option string to the
 * caller's change callback.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class SelfSelectItemConfirm(
	private val onValueChange: (String) -> Unit,
	private val openDialog: MutableState<Boolean>,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		openDialog.value = false
		onValueChange(selectedOption.value)
	}
}
