package cn.eldalio.timetable.views.course

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.settle
import cn.eldalio.timetable.views.testRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddCourseViewModelTest {
    @get:Rule
    val tempDir = TemporaryFolder()

    private val repository by lazy { testRepository(tempDir.root) }

    private fun viewModel() = AddCourseViewModel(repository.courseRepository, repository, RuntimeEnvironment.getApplication())

    private fun savedCourses() = runBlocking { repository.getCourseData().courses }
        .map { "${it.name} ${it.weekday}:${it.beginCourseNumber}-${it.endCourseNumber} ${it.fixWeeks}" }.sorted()

    @Test
    fun singleCourseIsSavedWithItsWeeks() {
        val vm = viewModel()
        vm.initEmpty()
        vm.update(vm.baseCourse.copy(name = "高等数学"))
        vm.updateOne(0, vm.listCourse[0].copy(fixWeeks = listOf(1, 2, 3)))
        vm.save()
        settle()
        assertEquals(listOf("高等数学 2:0-1 [1, 2, 3]"), savedCourses())
    }

    @Test
    fun batchOfCellsJoinsAdjacentPeriodsForAllWeeks() {
        val vm = viewModel()
        vm.initByIdx("3004,1001,1002", 0)
        vm.update(vm.baseCourse.copy(name = "英语"))
        vm.save()
        settle()
        val allWeeks = (1..20).toList()
        assertEquals(listOf("英语 1:1-2 $allWeeks", "英语 3:4-4 $allWeeks"), savedCourses())
    }

    @Test
    fun theSameCourseAddedRightAfterItJoinsIntoOne() {
        listOf("1000,1001", "1002,1003").forEach { cells ->
            val vm = viewModel()
            vm.initByIdx(cells, 0)
            vm.update(vm.baseCourse.copy(name = "英语"))
            vm.save()
            settle()
        }
        assertEquals(listOf("英语 1:0-3 ${(1..20).toList()}"), savedCourses())
    }

    @Test
    fun editingOneWeekOfACellKeepsTheOtherWeeksCourse() {
        // 单周化学、双周物理同在周一第 0 节，在第 1 周编辑这一格
        runBlocking {
            repository.getScheduleConfig()
            repository.updateCourseModel(ScheduleCourseModel(listOf(
                CourseModel(uuid = "c", name = "化学", weekday = "1", fixWeeks = listOf(1)),
                CourseModel(uuid = "p", name = "物理", weekday = "1", fixWeeks = listOf(2)),
            )))
        }
        val vm = viewModel()
        vm.scheduleConfigModel = vm.scheduleConfigModel.copy(showWeek = 1)
        vm.initByIdxWithEdit("1000", 1, false)
        vm.save()
        settle()
        assertEquals(listOf("化学 1:0-0 [1]", "物理 1:0-0 [2]"), savedCourses())
    }

    @Test
    fun cellsOfOneWeekAreSavedForThatWeekOnly() {
        val vm = viewModel()
        vm.initByIdx("2001", 5)
        vm.update(vm.baseCourse.copy(name = "物理实验"))
        vm.save()
        settle()
        assertEquals(listOf("物理实验 2:1-1 [5]"), savedCourses())
    }
}
