package cn.eldalio.timetable.views.main

import cn.eldalio.timetable.store.ktmodel.CourseModel

// Orders courses by their earliest fixed week.
object CourseFixWeekComparator : Comparator<CourseModel> {
    override fun compare(first: CourseModel, second: CourseModel): Int {
        // Min throws on empty fixWeeks; a negative result sorts first earlier.
        return first.fixWeeks.min() - second.fixWeeks.min()
    }

}
