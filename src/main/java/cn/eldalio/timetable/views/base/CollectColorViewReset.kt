/*
 * Exposes the view model's reset as a plain no-argument function value.
 */
package cn.eldalio.timetable.views.base

import cn.eldalio.timetable.hilt.repo.ColorViewModel

internal class CollectColorViewReset(private val viewModel: ColorViewModel) : () -> Unit {
    override fun invoke() = viewModel.reset()
}
