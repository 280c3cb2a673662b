/*
 * Navigates by route, using the node's id when the current graph finds the route so the args
 * bundle is passed along; otherwise it falls back to plain route navigation, which leaves args
 * out.
 */
package cn.eldalio.timetable

import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun NavHostController.navigateTo(
    route: String,
    args: Bundle,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
) {
    val destination = this.graph.findNode(route)
    if (destination != null) {
        val id = destination.id
        this.navigate(id, args, navOptions, navigatorExtras)
    } else {
        this.navigate(route, navOptions, navigatorExtras)
    }
}
