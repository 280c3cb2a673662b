package cn.eldalio.timetable.views.main

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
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
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MasterViewModelTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val stores = mutableMapOf<String, DataStore<Preferences>>()
    private fun store(name: String) = stores.getOrPut(name) {
        PreferenceDataStoreFactory.create(produceFile = { File(tempDir.root, "$name.preferences_pb") })
    }

    // No server runs here: every API call fails, as offline.
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/")
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val context = RuntimeEnvironment.getApplication()
    private val courseRepository by lazy { CourseRepository(store("course")) }
    private val repository by lazy {
        BaseRepository(
            ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), courseRepository,
            WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
            retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
            store("app"), context
        )
    }

    // 周一 1-2 节高数上第 1、2 周，周一 3-4 节英语只上第 3 周
    private val math = CourseModel(uuid = "m1", name = "高等数学", shortName = "高数", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1, 2))
    private val english = CourseModel(uuid = "e1", name = "大学英语", shortName = "英语", weekday = "1", beginCourseNumber = 2, endCourseNumber = 3, fixWeeks = listOf(3))

    // viewModelScope runs on the main looper while DataStore works on its own threads
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun viewModel(vararg courses: CourseModel): MasterViewModel {
        runBlocking {
            repository.getScheduleConfig()
            repository.updateCourseModel(ScheduleCourseModel(courses.toList()))
        }
        return MasterViewModel(repository, courseRepository, retrofit.create(ShareApi::class.java), context).also { settle() }
    }

    private fun saved(): List<CourseModel> = runBlocking { repository.getCourseData().courses }

    private fun shown(viewModel: MasterViewModel) = viewModel.courseMap["1"].orEmpty().flatMap { it.multi }.map { it.shortName }

    @Test
    fun gridShowsOnlyTheCoursesOfTheShownWeek() {
        val viewModel = viewModel(math, english)
        viewModel.setShowWeek(1)
        assertEquals(listOf("高数"), shown(viewModel))
        viewModel.setShowWeek(3)
        assertEquals(listOf("英语"), shown(viewModel))
    }

    @Test
    fun weekSwitchingFallsBackToWeekOneOutsideTheTerm() {
        val viewModel = viewModel(math)
        val total = viewModel.scheduleConfigModel.totalWeeks.toInt()
        viewModel.setShowWeek(total)
        assertEquals(total, viewModel.scheduleConfigModel.showWeek)
        viewModel.setShowWeek(total + 1)
        assertEquals(1, viewModel.scheduleConfigModel.showWeek)
        viewModel.setShowWeek(0)
        assertEquals(1, viewModel.scheduleConfigModel.showWeek)
    }

    @Test
    fun deleteThisWeekKeepsOtherWeeksAndDeleteAllRemovesTheCourse() {
        val viewModel = viewModel(math)
        viewModel.setShowWeek(1)
        // 一门两节的课占两个格子：1000、1001
        viewModel.toggleCheckStatus(1000)
        viewModel.toggleCheckStatus(1001)
        viewModel.doDeleteCurrentCourse()
        settle()
        assertEquals(listOf(listOf(2)), saved().map { it.fixWeeks })

        viewModel.setShowWeek(2)
        viewModel.toggleCheckStatus(1000)
        viewModel.toggleCheckStatus(1001)
        viewModel.doBatchDeleteCourse()
        settle()
        assertTrue(saved().isEmpty())
    }

    @Test
    fun pasteCopiesIntoTheCheckedCellAndMoveKeepsTheLength() {
        val viewModel = viewModel(math)
        viewModel.setShowWeek(1)
        viewModel.copyFixWeek = 1
        viewModel.copyCourse = viewModel.fetchOriginCourse(1000)
        viewModel.coping = true
        viewModel.toggleCheckStatus(3004)
        viewModel.doPaste()
        settle()
        assertEquals(setOf("1" to 0, "3" to 4), saved().map { it.weekday to it.beginCourseNumber }.toSet())

        viewModel.moveCourse(viewModel.courseModel.courses.first { it.weekday == "1" }, 5, 6)
        settle()
        assertEquals(setOf(Triple("3", 4, 4), Triple("5", 6, 7)), saved().map { Triple(it.weekday, it.beginCourseNumber, it.endCourseNumber) }.toSet())
    }

    @Test
    fun shiftAndRestDayWriteABackupBeforeChanging() {
        val viewModel = viewModel(math)
        viewModel.setShowWeek(1)
        val monday = viewModel.weekdates.first { it.weekday == 1 }.date
        val tuesday = viewModel.weekdates.first { it.weekday == 2 }.date
        viewModel.shiftSourceDate = monday
        viewModel.shiftTargetDate = tuesday
        viewModel.confirmShiftCourse()
        settle()
        val backups = ScheduleBackupRepository(context).listBackups()
        assertEquals(1, backups.size)
        assertEquals(1, backups[0].courseCount)
        assertTrue(saved().any { it.weekday == "2" && it.fixWeeks == listOf(1) })

        viewModel.restDates = listOf(monday)
        viewModel.confirmRestDay()
        settle()
        assertEquals(2, ScheduleBackupRepository(context).listBackups().size)
        assertEquals(listOf(2), saved().first { it.weekday == "1" }.fixWeeks)
    }
}
