/*
 * Marks one option as the pending selection by copying its value into shared state, without
 * closing the dialog.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.ui.component.model.SelectDO

internal class SelfSelectItemSelectOption(
	private val option: SelectDO,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		selectedOption.value = option.value
	}
}
