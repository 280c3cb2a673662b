/*
 * Renders SelfCourseNumView as a navigation destination using the NavHostController held by this
 * class.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.time.SelfCourseNumView

class MainScreenDestination27(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // The entry's arguments are not forwarded, so only the controller goes through.
        SelfCourseNumView(navHostController = navController)
    }
}
