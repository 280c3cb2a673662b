/*
 * Renders AddCourseView as a navigation destination, handing it the held controller and the
 * back-stack entry's arguments.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.course.AddCourseView

class MainScreenDestination2(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // The arguments bundle is nullable and is forwarded as is.
        AddCourseView(navHostController = navController, arguments = entry.arguments)
    }
}
