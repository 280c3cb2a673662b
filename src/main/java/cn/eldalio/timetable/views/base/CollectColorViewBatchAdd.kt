/*
 * Turns text into a batch add of collected colors and reports whether anything was handed on.
 */
package cn.eldalio.timetable.views.base

import cn.eldalio.timetable.hilt.repo.ColorViewModel

internal class CollectColorViewBatchAdd(private val viewModel: ColorViewModel) : (String) -> Boolean {
    override fun invoke(input: String): Boolean {
        // Empty input returns false without calling the view model.
        return if (input == "") false
        else {
            viewModel.batchAddCollectColor(input)
            true
        }
    }
}
