/*
 * Renders CourseCalendarView as a navigation destination using the controller passed to the
 * constructor.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.calendar.CourseCalendarView

class MainScreenDestination28(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // Only the controller is handed on, and the entry's arguments are not passed.
        CourseCalendarView(navHostController = navController)
    }
}
