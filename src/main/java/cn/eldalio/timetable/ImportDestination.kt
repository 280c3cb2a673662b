package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.share.ImportView

// Navigation graph content for the import screen.
internal fun ImportDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ImportView(navController)
    }
