/*
 * Renders UserCenter as a navigation destination, giving it both the NavHostController and the
 * MainActivity passed at construction.
 */
package cn.eldalio.timetable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import cn.eldalio.timetable.views.user.UserCenter

class MainScreenDestination23(private val navController: NavHostController,private val activity: MainActivity) {
    @Composable
    fun invoke(scope :AnimatedContentScope,it: NavBackStackEntry) {
        // Both held references go through unchanged, and the entry's arguments are not passed.
        UserCenter(navController,activity)
    }
}
