/*
 * Bundles a date string with its week and weekday.
 */
package cn.eldalio.timetable.views.main

/**
 * Equality and hashing compare all three fields.
 */
data class DateCourseTarget(val date: String, val week: Int, val weekday: Int)
