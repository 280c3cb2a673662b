package cn.eldalio.timetable.views.main

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.settle
import cn.eldalio.timetable.views.testRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MasterViewModelTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val repository by lazy { testRepository(tempDir.root) }

    // 周一 1-2 节高数上第 1、2 周，周一 3-4 节英语只上第 3 周
    private val math = CourseModel(uuid = "m1", name = "高等数学", shortName = "高数", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1, 2))
    private val english = CourseModel(uuid = "e1", name = "大学英语", shortName = "英语", weekday = "1", beginCourseNumber = 2, endCourseNumber = 3, fixWeeks = listOf(3))

    private fun viewModel(vararg courses: CourseModel): MasterViewModel {
        runBlocking {
            repository.getScheduleConfig()
            repository.updateCourseModel(ScheduleCourseModel(courses.toList()))
        }
        return MasterViewModel(repository, repository.courseRepository, repository.api, repository.context).also { settle() }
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
    fun deleteAllInTheFullViewRemovesTheCheckedCourseOfAnyWeek() {
        val viewModel = viewModel(math, english)
        viewModel.setShowWeek(1)
        viewModel.onChangeShownStyle()
        settle()
        viewModel.toggleCheckStatus(1002)
        viewModel.toggleCheckStatus(1003)
        viewModel.doBatchDeleteCourse()
        settle()
        assertEquals(listOf("高数"), saved().map { it.shortName })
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
        val backups = repository.scheduleBackupRepository.listBackups()
        assertEquals(1, backups.size)
        assertEquals(1, backups[0].courseCount)
        assertTrue(saved().any { it.weekday == "2" && it.fixWeeks == listOf(1) })

        viewModel.restDates = listOf(monday)
        viewModel.confirmRestDay()
        settle()
        assertEquals(2, repository.scheduleBackupRepository.listBackups().size)
        assertEquals(listOf(2), saved().first { it.weekday == "1" }.fixWeeks)
    }
}
