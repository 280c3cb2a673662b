/*
 * Click handler that sends the held NavHostController to the time configuration route on each
 * invocation.
 */
package cn.eldalio.timetable.views.main

import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations

class MainViewTimeConfigClick(
    val navHostController: NavHostController,
): () -> Unit {
    override fun invoke()
    {
        navHostController.navigate(Destinations.TimeConfig.route)
    }
}
