/*
 * Replaces loginUser with a copy that carries the edited QQ value, keeping the other fields.
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailQqUpdate(
    private val viewModel: AppSettingViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.loginUser = viewModel.loginUser.copy(qq = it)
    }
}
