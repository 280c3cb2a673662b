package cn.eldalio.timetable.lib

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Reminders
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData

/**
 * 课程提醒：提醒是系统日历里带闹钟(Reminders)的日程，由系统日历按时提醒。
 */
object CalendarReminderUtils {
    private const val NOTICE = "notice"

    // 旧版本留在日历里的日程：本应用写入的全部日程，只在安装后清理一次(缓存clearOld)
    fun cleanOldCalendarEvent(context: Context) {
        // A null kind also removes exported course events, not only reminders.
        CalendarCourseUtils.deleteEvents(context, null)
    }

    // 换掉之前的提醒：每条提醒一个日程，提前beforeTime分钟响铃
    fun batchAddNoticeEvent(context: Context, calendarId: String, notices: List<NoticeCourseData>) {
        // Earlier reminder events are deleted first, so calling this again replaces them rather
        // than adding copies.
        CalendarCourseUtils.deleteEvents(context, NOTICE)
        notices.forEach {
            val eventId = CalendarCourseUtils.addEvent(context, calendarId, it.fetchMainTitle(), it.fetchSubTitle(), it.beginTime, it.endTime, NOTICE)
            context.contentResolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                put(Reminders.EVENT_ID, eventId)
                // MINUTES is how long before the start the reminder fires.
                put(Reminders.MINUTES, it.beforeTime.toInt())
                // alarm picks an alarm; otherwise a plain alert.
                put(Reminders.METHOD, if (it.alarm) Reminders.METHOD_ALARM else Reminders.METHOD_ALERT)
            })
        }
    }
}
