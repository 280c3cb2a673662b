/*
 * Click handler that sets formType to FormType(""), replacing any earlier choice such as "edit".
 */
package cn.eldalio.timetable.views.vip

import cn.eldalio.timetable.store.ktmodel.FormType

internal class UserDetailCancelLinkAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.formType = FormType("")
    }
}
