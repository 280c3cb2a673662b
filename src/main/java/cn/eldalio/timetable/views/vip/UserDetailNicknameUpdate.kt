/*
 * Replaces loginUser with a copy that carries the edited nickname, keeping the other fields.
 */
package cn.eldalio.timetable.views.vip

internal class UserDetailNicknameUpdate(
    private val viewModel: AppSettingViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.loginUser = viewModel.loginUser.copy(nickname = it)
    }
}
