/*
 * Passes a chosen option to the view model held in a shared reference, which is read anew on each
 * call.
 */
package cn.eldalio.timetable.ui.component.form

import cn.eldalio.timetable.hilt.repo.ColorViewModel
import kotlin.jvm.internal.Ref

internal class ColorModeSetter(
	private val colorViewModel: Ref.ObjectRef<ColorViewModel>,
) : (String) -> Unit {
	override fun invoke(option: String) {
		colorViewModel.element.setDefaultColorMode(option)
	}
}
