/*
 * Renders UserPolicy as a navigation destination using the NavHostController given to the
 * constructor.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.base.UserPolicy

class MainScreenDestination20(private val navController: NavHostController) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // Only the controller is passed on, so the screen gets no route arguments.
        UserPolicy(navController)
    }
}
