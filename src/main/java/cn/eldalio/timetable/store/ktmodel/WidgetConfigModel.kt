package cn.eldalio.timetable.store.ktmodel

import androidx.compose.ui.graphics.Color
import com.alibaba.fastjson2.annotation.JSONField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 桌面小组件样式配置，widgetStyle 0..3 对应四种样式，valid 为当前使用的一项
 */
data class WidgetConfigModel(
    var name: String = "",
    var widgetStyle: Int = 0,
    var valid: Boolean = false,
    var backgroundColor: String = "#FFFFFF",
    var opacity: Float = 1f,
    var bodyColor: String = "#333333",
    var headerTop: Int = 8,
    var headerBottom: Int = 6,
    var headerFontSize: Int = 14,
    var headerColor: String = "#333333",
    var headerHeight: Int = 30,
    var headerGap: Int = 4,
    var courseFontSize: Int = 13,
    var courseWidth: Int = 90,
    var courseHeight: Int = 40,
    var courseMediumGap: Int = 4,
    var timeFontSize: Int = 11,
    var timeWidth: Int = 50,
    var timeHeight: Int = 40,
    var bodyFontSize: Int = 11,
    var verticalGap: Int = 2,
    var horizontalGap: Int = 2,
    var showTeacher: Boolean = true,
    var showClassRoom: Boolean = true,
    var showClassName: Boolean = false,
    var debug: Boolean = false,
    var offsetRate: Float = 1f,
) {
    // 调试时给各个格子加底色，便于查看尺寸
    fun testColor(): Color {
        // The 0x33 alpha makes a faint red tint, and only in debug mode.
        return if (debug) Color(0x33FF0000) else Color.Transparent
    }

    // 预览标题里的今天日期与星期
    @get:JSONField(serialize = false)
    val today: String get() = SimpleDateFormat("M月d日", Locale.CHINA).format(Date())

    /**
     * serialize = false keeps these computed values out of the saved JSON. They are recomputed
     * from the current time on every read.
     */
    @get:JSONField(serialize = false)
    val weekName: String get() = SimpleDateFormat("EEEE", Locale.CHINA).format(Date())

    /**
     * Only init0 sets valid, so a fresh set of the four styles has style 0 active.
     */
    companion object {
        // 今日课程列表
        fun init0() = WidgetConfigModel(name = "今日课程", widgetStyle = 0, valid = true)

        // 今日课程格子
        fun init1() = WidgetConfigModel(name = "今日格子", widgetStyle = 1, courseWidth = 60, courseHeight = 50)

        // 今日时间轴
        fun init2() = WidgetConfigModel(name = "时间轴", widgetStyle = 2, timeWidth = 40, timeHeight = 36)

        // 本周课表
        fun init3() = WidgetConfigModel(name = "本周课表", widgetStyle = 3, courseFontSize = 10, bodyFontSize = 9, timeFontSize = 9, timeWidth = 24)
    }
}
