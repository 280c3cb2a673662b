/*
 * Handles a sheet option tap by closing the dialog, then passing that option's value straight to
 * the action callback.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.ui.component.model.SelectDO

internal class SheetButtonOptionSelect(
	private val onAction: (String) -> Unit,
	private val option: SelectDO,
	private val openDialog: MutableState<Boolean>,
) : () -> Unit {
	override fun invoke() {
		openDialog.value = false
		onAction(option.value)
	}
}
