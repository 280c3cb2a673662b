/*
 * Action that sets formType to FormType("logOut"), the same as UserDetailLogOutTagAction.
 */
package cn.eldalio.timetable.views.vip

import cn.eldalio.timetable.store.ktmodel.FormType

internal class UserDetailLogOutFormAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.formType = FormType("logOut")
    }
}
