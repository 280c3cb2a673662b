/*
 * Renders CollectColorView as a navigation destination with the controller supplied at
 * construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.base.CollectColorView

class MainScreenDestination26(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,entry: NavBackStackEntry) {
        // The entry is received, but its arguments are not passed to this screen.
        CollectColorView(navHostController = navController)
    }
}
