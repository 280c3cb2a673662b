/*
 * Holds a NavHostController and, when invoked as a composable, renders ScheduleManageView with it.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.manage.ScheduleManageView

class ScheduleManageViewRoute(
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
        ScheduleManageView(
            navHostController = navController,
        )
    }
}
