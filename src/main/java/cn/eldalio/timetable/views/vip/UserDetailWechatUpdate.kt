/*
 * Replaces loginUser with a copy that carries the edited WeChat value, keeping the other fields.
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailWechatUpdate(
    private val viewModel: AppSettingViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.loginUser = viewModel.loginUser.copy(wechat = it)
    }
}
