/*
 * Each name edit sends the view model a copy of the captured model with that name.
 */
package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

internal class SchoolNameUpdate(
    private val viewModel: SchoolLinkViewViewModel,
    private val model: SchoolInfoModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.update(model.copy(name = it))
    }
}
