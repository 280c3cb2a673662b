/*
 * Callback that triggers the view model's doUpdateInfo() with no arguments.
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailUpdateInfoAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.doUpdateInfo()
    }
}
