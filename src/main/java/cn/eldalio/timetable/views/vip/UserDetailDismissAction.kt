/*
 * Dismiss callback that hands off entirely to the view model's reset().
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailDismissAction(
    private val viewModel: AppSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
    }
}
