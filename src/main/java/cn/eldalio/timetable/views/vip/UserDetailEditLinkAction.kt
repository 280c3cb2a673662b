/*
 * Click handler that switches the view model's formType to FormType("edit"), which is the edit
 * link's action.
 */
package cn.eldalio.timetable.views.vip

import cn.eldalio.timetable.store.ktmodel.FormType

internal class UserDetailEditLinkAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.formType = FormType("edit")
    }
}
