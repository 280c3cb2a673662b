/*
 * Removes the color being edited from the collected colors, then resets the view model.
 */
package cn.eldalio.timetable.views.base

import cn.eldalio.timetable.hilt.repo.ColorViewModel

internal class CollectColorViewDelete(private val viewModel: ColorViewModel) : () -> Unit {
    override fun invoke() {
        // editItem must be a non-null String, or the cast throws.
        viewModel.removeCollectColor(viewModel.formType.editItem as String)
        viewModel.reset()
    }
}
