/*
 * Renders SchoolResolveView as a navigation destination, passing it the held controller and the
 * entry's arguments.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.school.SchoolResolveView

class MainScreenDestination18(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // The argument bundle is forwarded unchanged and may be null.
        SchoolResolveView(navHostController = navController, bundle = entry.arguments)
    }
}
