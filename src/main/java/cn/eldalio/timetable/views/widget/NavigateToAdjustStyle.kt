/*
 * A zero-argument callback that, when invoked, navigates the held controller to the adjust-style
 * destination's route.
 */
package cn.eldalio.timetable.views.widget

import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations

internal class NavigateToAdjustStyle(
    @JvmField val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(Destinations.AdjustStyle.route)
    }
}
