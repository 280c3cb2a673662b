package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

/**
 * Applies the enabled flag to a copy of the captured model.
 */
private class SchoolEnabledUpdate(
    private val viewModel: SchoolLinkViewViewModel,
    private val model: SchoolInfoModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.update(model.copy(enabled = it))
    }
}
