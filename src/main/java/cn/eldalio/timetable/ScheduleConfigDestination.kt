package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.config.ScheduleConfigView

// Navigation graph content for the schedule configuration screen.
internal fun ScheduleConfigDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ScheduleConfigView(navController)
    }
