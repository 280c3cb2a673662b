/*
 * Renders PrivatePolicy as a navigation destination with the NavHostController held by this class.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.base.PrivatePolicy

class MainScreenDestination22(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // No route arguments are forwarded, and only the controller reaches the screen.
        PrivatePolicy(navController)
    }
}
