package cn.eldalio.timetable.lib

import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import cn.eldalio.timetable.stubs.calendar.CalendarStubProvider
import cn.eldalio.timetable.views.calendar.CalendarConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarCourseUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun events(): List<List<String>> {
        val columns = arrayOf(Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.DTSTART)
        return context.contentResolver.query(Events.CONTENT_URI, columns, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
        }
    }

    @Test
    fun exportWritesOneEventPerClassWithTheChosenFieldsAndReplacesTheLastExport() {
        Robolectric.setupContentProvider(CalendarStubProvider::class.java, CalendarContract.AUTHORITY)
        val calendar = CalendarCourseUtils.listAccount(context).single()
        assertEquals("系统日历", calendar.getName())
        val config = CalendarConfig(calendarId = calendar.calendarId.toString(), mainFields = "fullName", secondFields = "classRoom^teacher")
        val classes = listOf(
            NoticeCourseData(fullName = "高等数学", courseName = "高数", teacher = "王老师", classRoom = "A101", beginTime = "2026-03-02 08:00", endTime = "2026-03-02 09:35"),
            NoticeCourseData(fullName = "大学英语", courseName = "英语", teacher = "李老师", classRoom = "B202", beginTime = "2026-03-03 10:00", endTime = "2026-03-03 11:35"),
        )
        repeat(2) {
            CalendarCourseUtils.cleanCalendarEvent(context)
            CalendarCourseUtils.batchAddCalendarEvent(context, classes, config)
        }
        val id = calendar.calendarId.toString()
        val start = MyDateTool.parseShortDateTimeString("2026-03-02 08:00").time.toString()
        val events = events()
        assertEquals(2, events.size)
        assertEquals(listOf(id, "高等数学", "A101 王老师", start), events[0])
        assertEquals(listOf(id, "大学英语", "B202 李老师"), events[1].take(3))
    }
}
