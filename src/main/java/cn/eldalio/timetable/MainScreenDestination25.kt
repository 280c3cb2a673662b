/*
 * Renders SelfTimeView as a navigation destination, passing the held controller and the back-stack
 * entry's argument bundle.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.time.SelfTimeView

class MainScreenDestination25(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // The bundle is nullable and is forwarded without checks.
        SelfTimeView(navHostController = navController, bundle = entry.arguments)
    }
}
