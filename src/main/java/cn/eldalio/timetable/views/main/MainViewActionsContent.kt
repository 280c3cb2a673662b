/*
 * Renders the main screen's action-bar controls, but only when the view model is not in editing
 * mode: an optional purchase button, an optional help button for new users, then add-course and
 * user-center icons, all navigating through the held NavHostController.
 */
package cn.eldalio.timetable.views.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.R
import cn.eldalio.timetable.hilt.repo.toVipPage
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.SmallButton
import cn.eldalio.timetable.navigateTo
import cn.eldalio.timetable.ui.component.nav.HeaderIcon

/**
 * Implements a composable () -> Unit, so an instance can fill any composable lambda slot and reads
 * the view model on each recomposition.
 */
class MainViewActionsContent(
    val viewModel: MasterViewModel,
    val navHostController: NavHostController,
):
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Action bar actions
        if (!viewModel.editing) {
            // Both conditions must hold; if either is false, the button and its spacer are
            // skipped.
            if (viewModel.baseRepository.appTipInfo.showPurchase && !viewModel.baseRepository.isAdVip()) {
                SmallButton(
                    text = "去广告",
                    onClick = { toVipPage(navHostController) })
                Blank(5.dp)
            }

            // Shown only while the view model flags a new user.
            if (viewModel.newUser) {
                SmallButton(
                    text = "新手必看",
                    onClick =
                    {
                        navHostController.navigate(Destinations.HelpDoc.route)
                    })
                Blank(5.dp)
            }

            HeaderIcon(
                resId = R.drawable.add,
                onClick = { navHostController.navigateTo(Destinations.AddCourse.route, bundleOf("a" to "hello")) }
            )
            Blank(0.dp)
            HeaderIcon(
                resId = R.drawable.mine_fill,
                iconSize = 18.sp,
                onClick = { navHostController.navigate(Destinations.UserCenter.route) }
            )
        }
    }
}
