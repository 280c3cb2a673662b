/*
 * Renders VipPage as a navigation destination, giving it the NavHostController and the
 * MainActivity held since construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import unnamed.VipPage

class MainScreenDestination29(private val navController: NavHostController,private val activity: MainActivity) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // Both references are passed by position, controller first and then activity.
        VipPage(navController, activity)
    }
}
