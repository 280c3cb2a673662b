package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.vip.UserDetailView

// Navigation graph content for the user detail screen.
internal fun UserDetailDestination(navController: NavHostController):
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        UserDetailView(navController)
    }
