/*
 * Log-out tag click handler that sets formType to FormType("logOut"), as
 * UserDetailLogOutFormAction does.
 */
package cn.eldalio.timetable.views.vip

import cn.eldalio.timetable.store.ktmodel.FormType

internal class UserDetailLogOutTagAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.formType = FormType("logOut")
    }
}
