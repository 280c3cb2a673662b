/*
 * Exit callback that holds the view model and the nav controller, and passes the controller to
 * doExit when invoked.
 */
package cn.eldalio.timetable.views.vip

import androidx.navigation.NavHostController

internal class UserDetailExitAction(
    private val viewModel: AppSettingViewModel,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel.doExit(navHostController)
    }
}
