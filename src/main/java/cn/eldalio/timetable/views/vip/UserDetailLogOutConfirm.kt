/*
 * Log-out confirm callback that passes the entered text and the nav controller to doLogOut, then
 * always returns false.
 */
package cn.eldalio.timetable.views.vip

import androidx.navigation.NavHostController

internal class UserDetailLogOutConfirm(
    private val viewModel: AppSettingViewModel,
    private val navHostController: NavHostController,
) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        viewModel.doLogOut(navHostController, it)
        return false
    }
}
