/*
 * Leaves the course calendar screen by passing its navigation controller to goBack.
 */
package cn.eldalio.timetable.views.calendar

import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack

internal class CourseCalendarBack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() = goBack(navHostController)
}
