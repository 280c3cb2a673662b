/*
 * Pairs a display label with a function that maps a course to a string value.
 */
package cn.eldalio.timetable.views.course

import cn.eldalio.timetable.store.ktmodel.CourseModel

internal data class ProgressDimension(
    val label: String,
    val valueOf: (CourseModel) -> String
)
