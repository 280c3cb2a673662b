/*
 * Renders TestDataView as a navigation destination with the controller supplied at construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.data.TestDataView

class MainScreenDestination21(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // The entry's arguments are not passed, so the screen gets only the controller.
        TestDataView(navController)
    }
}
