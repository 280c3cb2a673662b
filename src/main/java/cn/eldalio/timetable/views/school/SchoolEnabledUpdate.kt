package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

/**
 * Applies the autoInput flag to a copy of the captured model.
 */
internal class SchoolEnabledUpdate(
    private val viewModel: SchoolLinkViewViewModel,
    private val model: SchoolInfoModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.update(model.copy(autoInput = it))
    }
}
