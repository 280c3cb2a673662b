/*
 * Defines the five day-period keys of a schedule and maps each key to its Chinese label, its
 * lesson count, its list of time slots, or one slot's start or end time in a ScheduleConfigModel.
 * Every lookup is a when over the same five keys, so adding a period means extending each
 * function. An unrecognised key gives "未知", 0, an empty list or "00:00" instead of failing.
 */
package cn.eldalio.timetable.store.ktmodel

/**
 * @desc : 常量存放类
 */

const val MORNING = "MORNING"
const val EARLY = "EARLY"
/**
 * The stored value is "MIDNOON", not "NOON", so data must use that spelling to match.
 */
const val NOON = "MIDNOON"
const val AFTERNOON = "AFTERNOON"
const val EVENING = "EVENING"

// 作息时间时段中文
fun fetchGroupName(group: String): String {

    return when (group) {
        MORNING -> "上午"
        EARLY -> "晨读"
        NOON -> "中午"
        AFTERNOON -> "下午"
        EVENING -> "晚上"
        else -> "未知"
    }

}

// 根据时段获取课程个数
fun fetchGroupCourse(group: String, model: ScheduleConfigModel): Int {

    return when (group) {
        MORNING -> model.morningCourse.toInt()
        EARLY -> model.earlyCourse.toInt()
        NOON -> model.midnoonCourse.toInt()
        AFTERNOON -> model.afternoonCourse.toInt()
        EVENING -> model.eveningCourse.toInt()
        else -> 0
    }

}

// 根据时段和序号获取课程开始时间
fun fetchGroupCourseBeginTime(group: String, model: ScheduleConfigModel, idx: Int): String {

    return when (group) {
        // idx is a zero-based position in that period's slot list. An idx past its end throws,
        // because "00:00" covers only unknown groups, not missing slots.
        MORNING -> model.timeConfigDetail.morningConfigs[idx].beginTime
        EARLY -> model.timeConfigDetail.earlyConfigs[idx].beginTime
        NOON -> model.timeConfigDetail.midnoonConfigs[idx].beginTime
        AFTERNOON -> model.timeConfigDetail.afternoonConfigs[idx].beginTime
        EVENING -> model.timeConfigDetail.eveningConfigs[idx].beginTime
        else -> "00:00"
    }

}

// 根据时段获取课程时间范围
fun fetchGroupCourseTimes(group: String, model: ScheduleConfigModel): MutableList<TimeConfigModel> {

    return when (group) {
        // toMutableList returns a new list, so callers can edit the result without changing the
        // model's own configs.
        MORNING -> model.timeConfigDetail.morningConfigs.toMutableList()
        EARLY -> model.timeConfigDetail.earlyConfigs.toMutableList()
        NOON -> model.timeConfigDetail.midnoonConfigs.toMutableList()
        AFTERNOON -> model.timeConfigDetail.afternoonConfigs.toMutableList()
        EVENING -> model.timeConfigDetail.eveningConfigs.toMutableList()
        else -> mutableListOf()
    }

}

// 根据时段和序号获取课程结束时间
fun fetchGroupCourseEndTime(group: String, model: ScheduleConfigModel, idx: Int): String {

    return when (group) {
        // Mirrors fetchGroupCourseBeginTime with the same idx rules, reading endTime instead.
        MORNING -> model.timeConfigDetail.morningConfigs[idx].endTime
        EARLY -> model.timeConfigDetail.earlyConfigs[idx].endTime
        NOON -> model.timeConfigDetail.midnoonConfigs[idx].endTime
        AFTERNOON -> model.timeConfigDetail.afternoonConfigs[idx].endTime
        EVENING -> model.timeConfigDetail.eveningConfigs[idx].endTime
        else -> "00:00"
    }

}
