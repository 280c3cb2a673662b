/*
 * Hides the color picker, then adds the entered color to the collected colors when one was given.
 */
package cn.eldalio.timetable.views.base

import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.hilt.repo.ColorViewModel

internal class CollectColorViewSubmit(
    private val viewModel: ColorViewModel,
    private val showColor: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Hiding comes first, so the picker closes even when the input is empty and nothing is
        // added.
        showColor.value = false
        if (input != "") viewModel.addCollectColor(input)
    }
}
