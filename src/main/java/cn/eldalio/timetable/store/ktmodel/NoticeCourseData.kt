/*
 * Holds one course reminder and turns it into a notify moment and notification text. getNotifyTime
 * subtracts beforeTime minutes from the parsed beginTime, and isValid checks that moment against
 * the clock. The title methods use either a fixed pattern keyed on type and beforeTime, or a
 * caret-separated field list resolved by getFields.
 */
package cn.eldalio.timetable.store.ktmodel

import cn.eldalio.timetable.lib.MyDateTool
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.withPrefix
import java.util.Date

data class NoticeCourseData(var fullName: String = "", var courseName: String = "", var teacher: String = "", var classRoom: String = "", var className: String = "", var type: String = "", var beginTime: String = "", var endTime: String = "", var beforeTime: String = "", var sound: String = "", var alarm: Boolean = false) {
    // Begin time moved back by beforeTime minutes (field 12 = minute)
    fun getNotifyTime(): Date {
        val begin = MyDateTool.parseShortDateTimeString(this.beginTime)
        // Integer.parseInt throws NumberFormatException when beforeTime is not a whole number,
        // such as an empty string; "10" becomes a shift of -10 minutes.
        return MyDateTool.gap(begin, 12, Integer.parseInt(this.beforeTime) * -1)
    }

    val isValid: Boolean
        get() {
            // The value is recomputed on each read, so an item turns invalid once its notify
            // moment has passed.
            return getNotifyTime().time > System.currentTimeMillis()
        }

    // Part of beginTime after the date
    fun getShortTime(): String {
        // Throws if beginTime is shorter than 10 characters; a "yyyy-MM-dd HH:mm" value yields "
        // HH:mm", leading space included.
        return this.beginTime.substring(10)
    }

    fun fetchMainTitle(): String {
        // Any type other than "begin" gets the class-end word, and only a beforeTime of "0" gives
        // the "now" wording.
        var name = ifv(this.type == "begin", "上课", "下课")
        var timeText = ifv(this.beforeTime == "0", "现在", "${this.beforeTime}分钟后")
        if (this.type == "end") {
            return "${timeText + name}:${this.courseName}"
        } else {
            return "${timeText + name}:${this.courseName}(${getShortTime()})"
        }
    }

    fun fetchSubTitle(): String {
        if (this.type == "end") {
            return ""
        }
        val classRoom = withPrefix(this.classRoom, "地点:")
        val className = withPrefix(this.className, "班级:")
        val teacher = withPrefix(this.teacher, "教师:")
        return "$classRoom$className$teacher".trim()
    }

    fun fetchMainTitle(fields: String): String {
        // An empty list falls back to courseName, because getFields("") would return an empty
        // string.
        if (fields == "") {
            return this.courseName
        }
        return getFields(fields)
    }

    fun getFields(fields: String): String {
        // Output follows the request order, unknown names are skipped and repeats are added again,
        // so "shortName^teacher" gives courseName and teacher joined by one space.
        val fieldAry = fields.split("^")
        val list: MutableList<String> = mutableListOf()
        for (field in fieldAry) {
            if (field == "fullName") {
                list.add(this.fullName)
            }
            if (field == "shortName") {
                list.add(this.courseName)
            }
            if (field == "className") {
                list.add(this.className)
            }
            if (field == "teacher") {
                list.add(this.teacher)
            }
            if (field == "classRoom") {
                list.add(this.classRoom)
            }
        }
        return list.joinToString(" ")
    }

    fun fetchSecondTitle(fields: String): String {
        if (fields == "") {
            return ""
        }
        return getFields(fields)
    }
}
