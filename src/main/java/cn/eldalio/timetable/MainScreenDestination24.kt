/*
 * Renders MyDataView as a navigation destination with the controller given at construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.main.MyDataView

class MainScreenDestination24(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // Only the controller is passed, and no route arguments reach this screen.
        MyDataView(navController)
    }
}
