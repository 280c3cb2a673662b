package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.ui.component.model.SelectDO
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Date

/**
 * 课表配置：名称、周数、开学日期、每个时段的课程数与上下课时间、显示样式
 */
@Parcelize
data class ScheduleConfigModel(
    var uuid: String = "",
    var name: String = "我的课表",
    var gmtCreate: String = "",
    // 一共多少周
    var totalWeeks: String = "20",
    // 第一周的某一天 yyyy-MM-dd
    var firstWeekTime: String = "",
    // 每周开始日，为空或 "1" 时周一是第一天，"7" 时周日是第一天
    var beginDay: String = "1",
    // 上课时长、课间休息（分钟）
    var courseTimePeriod: String = "45",
    var courseTimeGap: String = "10",
    var autoChange: Boolean = true,
    var earlyCourse: String = "0",
    var morningCourse: String = "4",
    var midnoonCourse: String = "0",
    var afternoonCourse: String = "4",
    var eveningCourse: String = "3",
    var timeConfigDetail: TimeConfigDetailModel = TimeConfigDetailModel(),
    // 课程序号重命名
    var makeAliasNum: Boolean = false,
    // 添加课程时填写的字段
    var needTeacher: Boolean = true,
    var needClassRoom: Boolean = true,
    var needClassName: Boolean = false,
    var needSelfTime: Boolean = false,
    var enableHomeQuickEdit: Boolean = true,
    // 显示样式
    var showFullName: Boolean = false,
    var showClassRoom: Boolean = true,
    var showTeacher: Boolean = false,
    var showClassName: Boolean = false,
    var showSaturday: Boolean = true,
    var showSunday: Boolean = true,
    var showDate: Boolean = true,
    var showTime: Boolean = true,
    var centerMode: Boolean = true,
    var spaceBetween: Boolean = false,
    var splitLine: Boolean = false,
    var fitHeight: Int = 60,
    var fitSize: Int = 13,
    // 显示全部周的课程，否则只显示 showWeek 这一周
    var fullCourse: Boolean = false,
    // 连续的相同课程分开显示
    var split: Boolean = false,
    var showWeek: Int = 0,
    var curriculumTheme: String = "",
    var note: String = "",
    var showStartTime: Boolean = false,
    var showWholeDay: Boolean = false,
    // 以下由页面按当前日期算出，不保存；放在构造里，copy() 时随之带上
    @IgnoredOnParcel
    @Transient
    var realCurrentWeek: Int = 1,
    @IgnoredOnParcel
    @Transient
    var valid: Boolean = true,
    @IgnoredOnParcel
    @Transient
    var validInfo: String = "",
    @IgnoredOnParcel
    @Transient
    var emptyTime: Boolean = false,
) : Parcelable {
    // Fills this config in place and returns it for chaining. The uuid and dates change on every
    // call, so call it once per new schedule.
    fun init(): ScheduleConfigModel {
        uuid = MyRandomTool.random(8)
        firstWeekTime = suitableDate().format(DAY)
        gmtCreate = LocalDate.now().format(DAY)
        // Slots are built from the current courseTimePeriod and courseTimeGap, so set those first.
        // Each group gets more slots than its default course count, so raising a count still finds
        // stored times.
        timeConfigDetail = TimeConfigDetailModel(
            makeTimes(EARLY, "07:00", 2),
            makeTimes(MORNING, "08:00", 8),
            makeTimes(NOON, "12:00", 4),
            makeTimes(AFTERNOON, "14:00", 8),
            makeTimes(EVENING, "19:00", 8),
        )
        return this
    }

    // With begin 08:00, 45 minute classes and a 10 minute gap this gives 08:00-08:45, then
    // 08:55-09:40, and so on.
    private fun makeTimes(group: String, begin: String, count: Int): MutableList<TimeConfigModel> {
        var time = java.time.LocalTime.parse(begin)
        return MutableList(count) {
            val end = time.plusMinutes(fetchTimeCoursePeriod().toLong())
            val item = TimeConfigModel(time.toString(), end.toString(), group = group)
            time = end.plusMinutes(fetchCourseGap().toLong())
            item
        }
    }

    // Non-numeric text falls back to the default instead of throwing; the two methods below do the
    // same.
    fun fetchTimeCoursePeriod(): Int = courseTimePeriod.toIntOrNull() ?: 45

    fun fetchCourseGap(): Int = courseTimeGap.toIntOrNull() ?: 10

    fun totalWeek(): Int = totalWeeks.toIntOrNull() ?: 20

    fun fetchCellHeight(): Int = fitHeight

    fun fetchHalfVGapSize(): Int = 1

    fun fetchHalfHGapSize(): Int = 1

    fun fetchNameFontSize(): Int = fitSize

    // Secondary text is 3 smaller than the name, so fitSize 13 gives 10.
    fun fetchOtherFontSize(): Int = fitSize - 3

    /**
     * 各时段的上课时间依次排开，下标即课程节次（从 0 开始）；alias 为 true 且开启重命名时用别名作显示名
     */
    fun fetchFlatTimeList(alias: Boolean = false): List<TimeConfigModel> {
        val list = mutableListOf<TimeConfigModel>()
        // This order fixes the flat numbering: early slots come first, then morning, noon,
        // afternoon and evening.
        listOf(EARLY, MORNING, NOON, AFTERNOON, EVENING).forEach { group ->
            val count = fetchGroupCourse(group, this)
            val times = fetchGroupCourseTimes(group, this)
            for (i in 0 until count) {
                // A group whose count exceeds its stored times gets blank entries, so the
                // numbering stays continuous.
                val base = times.getOrElse(i) { TimeConfigModel() }
                // num is the position across all groups and bnum the position within the group.
                // With counts 0, 4, 0, 4 the first afternoon slot has num 4, bnum 0 and showName
                // "5".
                val num = list.size
                // An empty alias always falls back to the 1-based running number.
                val showName = if ((alias || makeAliasNum) && base.aliasName != "") base.aliasName else "${num + 1}"
                // end marks the last slot of its group.
                list.add(base.copy(group = group, showName = showName, num = num, bnum = i, lnum = num, end = i == count - 1))
            }
        }
        return list
    }

    private fun firstWeekDate(): LocalDate {
        return try {
            LocalDate.parse(firstWeekTime, DAY)
        } catch (e: Exception) {
            // An empty or malformed date falls back to the default term start instead of throwing.
            suitableDate()
        }
    }

    // Any value other than empty or "1" makes Sunday the first day.
    private fun isMondayFirst(): Boolean = beginDay == "" || beginDay == "1"

    private fun weekStart(day: LocalDate): LocalDate {
        val first = if (isMondayFirst()) DayOfWeek.MONDAY else DayOfWeek.SUNDAY
        // previousOrSame keeps the day if it already is the week start. Week 1 therefore covers
        // the whole week containing the start date.
        return day.with(TemporalAdjusters.previousOrSame(first))
    }

    // 某天是第几周，开学那一周为第 1 周，开学之前为 0 或负数
    fun fetchTargetWeek(date: Date): Int {
        // Conversion uses the device time zone, so the week number changes at local midnight.
        val day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val days = ChronoUnit.DAYS.between(weekStart(firstWeekDate()), day)
        // floorDiv rounds negative counts down. A day 3 days before week 1 gives -1 + 1 = week 0,
        // and a day 10 days after its start gives 1 + 1 = week 2.
        return Math.floorDiv(days, 7L).toInt() + 1
    }

    fun fetchCurrentWeek(): Int = fetchTargetWeek(Date())

    // 当前是否在学期之内
    fun fetchState(): Boolean = fetchCurrentWeek() in 1..totalWeek()

    fun fetchStateInfo(detail: Boolean = false): String {
        val week = fetchCurrentWeek()
        val info = when {
            // The count runs to the start of week 1, not to firstWeekTime itself.
            week < 1 -> "距离开学还有${ChronoUnit.DAYS.between(LocalDate.now(), weekStart(firstWeekDate()))}天"
            week > totalWeek() -> "本学期已结束，共${totalWeek()}周"
            else -> "当前第${week}周，共${totalWeek()}周"
        }
        // The detail shows the parsed date, or the fallback date when firstWeekTime is unreadable.
        return if (detail) "$info，开学日期${firstWeekDate().format(DAY)}" else info
    }

    fun fetchCurrentWeekInfo(): String {
        val week = fetchCurrentWeek()
        return when {
            week < 1 -> "未开学"
            week > totalWeek() -> "已结课"
            else -> "第${week}周"
        }
    }

    // 周次选项：第1周..第N周
    fun fetchWeekOptions(): List<SelectDO> {
        // The list is empty when totalWeeks parses to 0 or less.
        return (1..totalWeek()).map { SelectDO("第${it}周", it.toString()) }
    }

    // 每一周的起止日期
    fun fetchShownWeeks(): List<WeekPeriodModel> {
        val current = fetchCurrentWeek()
        val start = weekStart(firstWeekDate())
        // Each range spans 7 days from its week start. The current week is marked using the same
        // week rule.
        return (1..totalWeek()).map {
            val begin = start.plusWeeks((it - 1).toLong())
            WeekPeriodModel(it, it == current, begin.format(SHORT), begin.plusDays(6).format(SHORT))
        }
    }

    // 某一周要显示的日期，按需去掉周六、周日
    fun fetchShownWeekDates(week: Int, showSaturday: Boolean, showSunday: Boolean): List<WeekDateModel> {
        // week is 1-based; a value of 0 or less yields days before week 1.
        val begin = weekStart(firstWeekDate()).plusWeeks((week - 1).toLong())
        val today = LocalDate.now()
        // Days follow the configured week start. WEEK_NAMES is indexed by the ISO day value
        // (Monday 1 to Sunday 7), whatever beginDay is.
        return (0..6).map { begin.plusDays(it.toLong()) }
            .filter { (showSaturday || it.dayOfWeek != DayOfWeek.SATURDAY) && (showSunday || it.dayOfWeek != DayOfWeek.SUNDAY) }
            .map {
                WeekDateModel(
                    it.dayOfWeek.value, WEEK_NAMES[it.dayOfWeek.value - 1], it.format(DAY),
                    it.format(SHORT), it.dayOfMonth.toString(), it == today
                )
            }
    }

    companion object {
        /**
         * DateTimeFormatter is immutable, so these instances are shared across all calls.
         */
        private val DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        private val SHORT = DateTimeFormatter.ofPattern("MM/dd")
        private val WEEK_NAMES = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

        // 上半年默认 2 月 16 日开学，下半年 9 月 1 日
        fun suitableDate(): LocalDate {
            val now = LocalDate.now()
            // June still counts as the first half of the year; from month 7 on, the autumn date is
            // used.
            return if (now.monthValue < 7) LocalDate.of(now.year, 2, 16) else LocalDate.of(now.year, 9, 1)
        }
    }
}
