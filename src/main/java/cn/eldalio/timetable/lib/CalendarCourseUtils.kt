package cn.eldalio.timetable.lib

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import cn.eldalio.timetable.lib.model.CalendarDTO
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import cn.eldalio.timetable.views.calendar.CalendarConfig
import java.util.TimeZone

/**
 * 课表导出到系统日历。写入的日程带上本应用的包名(CUSTOM_APP_PACKAGE)和类别(CUSTOM_APP_URI)，
 * 清理时只删除本应用写入的这一类日程。
 */
object CalendarCourseUtils {
    private const val COURSE = "course"

    // 系统里的日历账户
    fun listAccount(context: Context): List<CalendarDTO> {
        val list = mutableListOf<CalendarDTO>()
        // A null cursor gives an empty list; use closes the cursor.
        context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME), null, null, null)?.use {
            while (it.moveToNext()) list.add(CalendarDTO(it.getInt(0), it.getString(1)))
        }
        return list
    }

    // 每节课一个日程，标题和描述取自导出配置选择的字段
    fun batchAddCalendarEvent(context: Context, events: List<NoticeCourseData>, config: CalendarConfig) {
        events.forEach {
            // Every course goes to the calendar chosen in config, tagged as a course event.
            addEvent(context, config.calendarId, it.fetchMainTitle(config.mainFields), it.fetchSecondTitle(config.secondFields), it.beginTime, it.endTime, COURSE)
        }
    }

    // 清除之前导出的课程日程
    fun cleanCalendarEvent(context: Context) = deleteEvents(context, COURSE)

    /**
     * begin must parse as yyyy-MM-dd HH:mm. Returns the new event id, read from the last path
     * segment of the inserted URI.
     */
    internal fun addEvent(context: Context, calendarId: String, title: String, description: String, begin: String, end: String, kind: String): Long {
        val start = MyDateTool.parseShortDateTimeString(begin).time
        val values = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId.toLong())
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, description)
            put(Events.DTSTART, start)
            // An empty end gives a zero-length event at the start time.
            put(Events.DTEND, if (end == "") start else MyDateTool.parseShortDateTimeString(end).time)
            // Times were parsed in the default time zone, so the event is stored in that same
            // zone.
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // deleteEvents matches on these two tags, so events without them are never removed
            // here.
            put(Events.CUSTOM_APP_PACKAGE, context.packageName)
            put(Events.CUSTOM_APP_URI, kind)
        }
        return context.contentResolver.insert(Events.CONTENT_URI, values)!!.lastPathSegment!!.toLong()
    }

    /**
     * A null kind deletes every event this app wrote, of any kind. Returns the number deleted.
     */
    internal fun deleteEvents(context: Context, kind: String?): Int {
        if (kind == null) {
            return context.contentResolver.delete(Events.CONTENT_URI, "${Events.CUSTOM_APP_PACKAGE} = ?", arrayOf(context.packageName))
        }
        return context.contentResolver.delete(Events.CONTENT_URI, "${Events.CUSTOM_APP_PACKAGE} = ? AND ${Events.CUSTOM_APP_URI} = ?", arrayOf(context.packageName, kind))
    }
}
