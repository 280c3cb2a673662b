/*
 * Writes the collected color at a fixed index into the shared selection state when called as a
 * click handler.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

internal class CollectedColorSelect(
	private val collectColorList: List<String>,
	private val index: Int,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		selectedOption.value = collectColorList[index]
	}
}
