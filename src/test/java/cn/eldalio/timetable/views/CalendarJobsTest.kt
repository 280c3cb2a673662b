package cn.eldalio.timetable.views

import android.content.ContentProvider
import android.content.ContentValues
import android.os.Looper
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.navigation.NavHostController
import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.hilt.repo.UserRepository
import cn.eldalio.timetable.hilt.repo.WidgetRepository
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.calendar.CourseCalendarViewModel
import cn.eldalio.timetable.views.notify.NotifyConfigViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.io.File
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    // 明天上课，第 1-3 周
    private val tomorrow = LocalDate.now().plusDays(1)

    private fun repository(): BaseRepository {
        fun store(name: String) = PreferenceDataStoreFactory.create(produceFile = { File(tempDir.root, "$name.preferences_pb") })
        val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/").build()
        val repository = BaseRepository(
            ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
            WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
            retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
            store("app"), context
        )
        runBlocking {
            repository.updateScheduleConfig(ScheduleConfigModel().init().copy(firstWeekTime = LocalDate.now().toString()))
            repository.updateCourseModel(ScheduleCourseModel(listOf(CourseModel(
                uuid = "c1", name = "高等数学", shortName = "高数", teacher = "王老师", classRoom = "A101",
                weekday = tomorrow.dayOfWeek.value.toString(), beginCourseNumber = 2, endCourseNumber = 3, fixWeeks = listOf(1, 2, 3)
            ))))
        }
        return repository
    }

    private fun until(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fail("timed out")
    }

    private fun rows(uri: android.net.Uri, vararg columns: String): List<List<String>> =
        context.contentResolver.query(uri, arrayOf(*columns), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
        }

    @Test
    fun exportWritesOneEventPerClassWithTheChosenFieldsAndASecondExportReplacesThem() {
        // 旧版本留在日历里的日程，首次进入时清理一次
        context.contentResolver.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.TITLE, "旧版课程")
            put(Events.CUSTOM_APP_PACKAGE, context.packageName)
        })
        val repository = repository()
        val model = CourseCalendarViewModel(repository, context)
        until { model.calendars.isNotEmpty() }
        assertEquals("1", runBlocking { repository.getCache("clearOld") })
        assertEquals("系统日历", model.calendars.single().label)
        model.calendarConfig = model.calendarConfig.copy(calendarId = model.calendars.single().value, mainFields = "fullName", secondFields = "classRoom^teacher")

        repeat(2) {
            model.makeExport(true)
            until { !model.loading }
            assertEquals("导出成功,请自行前往系统日历查看课程数据", ShadowToast.getTextOfLatestToast())
            val events = rows(Events.CONTENT_URI, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION)
            assertEquals(List(3) { listOf(model.calendars.single().value, "高等数学", "A101 王老师") }, events)
        }
    }

    @Test
    fun aFailedExportIsNotShownAsDoneAndItsRetryIsNotTakenAsUnchanged() {
        val model = CourseCalendarViewModel(repository(), context)
        until { model.calendars.isNotEmpty() }
        model.calendarConfig = model.calendarConfig.copy(calendarId = model.calendars.single().value, mainFields = "fullName")

        // 日历权限被收回：系统日历拒绝写入
        val calendar = ShadowContentResolver.getProvider(Events.CONTENT_URI)
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
            override fun getType(uri: android.net.Uri) = null
            override fun insert(uri: android.net.Uri, values: ContentValues?) = throw SecurityException("no WRITE_CALENDAR")
            override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: android.net.Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        })
        model.makeExport(true)
        until { !model.loading }
        assertNull(ShadowToast.getTextOfLatestToast())

        // 权限给回后不强制再导出一次，课程照样写入
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar)
        model.makeExport(false)
        until { !model.loading }
        assertEquals("导出成功,请自行前往系统日历查看课程数据", ShadowToast.getTextOfLatestToast())
        assertEquals(List(3) { listOf("高等数学") }, rows(Events.CONTENT_URI, Events.TITLE))
    }

    @Test
    fun remindersNeedAChosenCalendarAndAreSavedAsEventsWithAlarms() {
        val model = NotifyConfigViewModel(repository(), context)
        until { model.calendars.isNotEmpty() }
        model.update(model.notifyConfig.copy(openNotice = true, beforeTime = "10"))
        val nav = NavHostController(context)

        model.doSave(context, nav)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请选择导出到哪个日历", ShadowToast.getTextOfLatestToast())
        assertEquals(0, rows(Events.CONTENT_URI, Events.TITLE).size)

        model.notifyConfig = model.notifyConfig.copy(calendarId = model.calendars.single().value)
        model.doSave(context, nav)
        until { !model.loading }
        val title = rows(Events.CONTENT_URI, Events.TITLE).single().single()
        assertEquals("10分钟后上课:高数", title.substringBefore("("))
        assertEquals(listOf("10", Reminders.METHOD_ALERT.toString()), rows(Reminders.CONTENT_URI, Reminders.MINUTES, Reminders.METHOD).single())
    }
}
