/*
 * Callback that calls the view model's reset(), as UserDetailDismissAction does.
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailResetAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
    }
}
