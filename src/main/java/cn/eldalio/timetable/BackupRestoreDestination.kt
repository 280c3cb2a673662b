package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.share.BackupRestoreView

// Navigation graph content for the backup and restore screen.
internal fun BackupRestoreDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        BackupRestoreView(navController)
    }
