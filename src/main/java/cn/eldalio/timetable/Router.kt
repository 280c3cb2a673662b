package cn.eldalio.timetable

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigates by route while still passing a Bundle, which route-based navigate cannot carry.
 */
fun NavHostController.navigateTo(
    route: String,
    args: Bundle,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
) {
    val deeplink = NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(NavDestination.createRoute(route)))
        .build()

    // Resolving the route to its destination id lets the id-based navigate overload take args. If
    // nothing matches, it falls back to plain route navigation, and args are dropped.
    val deepLinkMatch = this.graph.matchDeepLink(deeplink)
    if (deepLinkMatch != null) {
        val destination = deepLinkMatch.destination
        val id = destination.id
        this.navigate(id, args, navOptions, navigatorExtras)
    } else {
        this.navigate(route, navOptions, navigatorExtras)
    }
}
