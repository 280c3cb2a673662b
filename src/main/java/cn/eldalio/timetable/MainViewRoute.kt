/*
 * Holds a NavHostController and the MainActivity, and renders MainView with both when invoked as a
 * composable.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.main.MainView

class MainViewRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * Takes the animation scope and back-stack entry, but MainView gets only the controller and
     * activity fixed at construction.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        MainView(
            navController = navController,
            activity = activity,
        )
    }
}
