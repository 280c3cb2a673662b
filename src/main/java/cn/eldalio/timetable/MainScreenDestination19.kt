/*
 * Renders WidgetConfigView as a navigation destination using the NavHostController supplied at
 * construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.widget.WidgetConfigView

class MainScreenDestination19(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // The back-stack entry is not forwarded, so this screen gets no route arguments.
        WidgetConfigView(navController)
    }
}
