/*
 * Sets the view model's form type to a new FormType("choose") on every call.
 */
package cn.eldalio.timetable.views.school

import cn.eldalio.timetable.store.ktmodel.FormType

internal class ChooseFormTypeAction(
    private val viewModel: SchoolLinkViewViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.formType = FormType("choose")
    }
}
