package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

/**
 * Applies an identity edit to a copy of the captured model.
 */
internal class SchoolField3Update(
    private val viewModel: SchoolLinkViewViewModel,
    private val model: SchoolInfoModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.update(model.copy(identity = it))
    }
}
