package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

/**
 * Applies a field1 edit to a copy of the captured model.
 */
private class SchoolField1Update(
    private val viewModel: SchoolLinkViewViewModel,
    private val model: SchoolInfoModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.update(model.copy(field1 = it))
    }
}
