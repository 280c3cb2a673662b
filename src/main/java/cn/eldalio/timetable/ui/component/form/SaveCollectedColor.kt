/*
 * Adds the current selection to the collected colors through the view model and shows a toast only
 * when addCollectColor returns true.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.hilt.repo.ColorViewModel
import kotlin.jvm.internal.Ref

internal class SaveCollectedColor(
    private val colorViewModel: Ref.ObjectRef<ColorViewModel>,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Reads element at every call, so a view model assigned to the Ref after construction is
        // used.
        if (colorViewModel.element.addCollectColor(readSelectedOption(selectedOption))) {
            colorViewModel.element.toast("收藏成功")
        }
    }
}
