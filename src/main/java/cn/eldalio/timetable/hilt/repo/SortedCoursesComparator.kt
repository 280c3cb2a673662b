/*
 * Orders courses in ascending order of the value makeCid gives for each. Equal values compare as
 * zero, with no further tie-break.
 */
package cn.eldalio.timetable.hilt.repo

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.makeCid

object SortedCoursesComparator : Comparator<CourseModel> {
    override fun compare(a: CourseModel, b: CourseModel): Int {
        val start1 = makeCid(a)
        val start2 = makeCid(b)
        return start1.compareTo(start2)
    }
}
