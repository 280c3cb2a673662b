/*
 * Click handler that puts the color string of the preset at a fixed index into the selection
 * state, not its display name.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.ui.component.model.kt.ColorModel

internal class PresetColorSelect(
	private val colorList: List<ColorModel>,
	private val index: Int,
	private val selectedOption: MutableState<String>,
) : () -> Unit {
	override fun invoke() {
		selectedOption.value = colorList[index].color
	}
}
