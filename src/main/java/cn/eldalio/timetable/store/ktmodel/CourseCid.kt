/*
 * Joins a course's name, teacher, room, "&"-joined weeks, class and weekday with underscores into
 * one key.
 */
package cn.eldalio.timetable.store.ktmodel

// 生成课程唯一标识
fun makeCid(course: CourseModel): String {
    return "${course.name}_${course.teacher}_${course.classRoom}_${course.fixWeeks.joinToString("&")}_${course.className}_${course.weekday.toString()}"
}
