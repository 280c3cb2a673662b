/*
 * Holds a NavHostController and, when invoked as a composable, renders HelperDoc with it.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.doc.HelperDoc

class HelperDocRoute(
    private val navController: NavHostController,
) {
    /**
     * Takes the animation scope and back-stack entry, but the view gets only the controller
     * captured at construction.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        HelperDoc(
            navHostController = navController,
        )
    }
}
