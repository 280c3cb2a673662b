/*
 * Click handler that sends the held NavHostController to the schedule configuration route on each
 * invocation.
 */
package cn.eldalio.timetable.views.main

import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations

class MainViewScheduleConfigClick(
    val navHostController: NavHostController,
): () -> Unit {
    override fun invoke()
    {
        navHostController.navigate(Destinations.ScheduleConfig.route)
    }
}
