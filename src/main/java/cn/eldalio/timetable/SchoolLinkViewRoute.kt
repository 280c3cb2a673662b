/*
 * Holds a NavHostController and the MainActivity, and renders SchoolLinkView with both when
 * invoked as a composable.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.school.SchoolLinkView

class SchoolLinkViewRoute(
    private val navController: NavHostController,
    private val activity: MainActivity,
) {
    /**
     * Takes the animation scope and back-stack entry, but SchoolLinkView gets only the controller
     * and activity fixed at construction.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        SchoolLinkView(
            navHostController = navController,
            activity = activity,
        )
    }
}
