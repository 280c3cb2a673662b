package cn.eldalio.timetable.views.course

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

    /**
     * Each course becomes "name weekday:begin-end weeks". Sorting makes the save order irrelevant.
     */
    private fun savedCourses() = runBlocking { repository.getCourseData().courses }
        .map { "${it.name} ${it.weekday}:${it.beginCourseNumber}-${it.endCourseNumber} ${it.fixWeeks}" }.sorted()

    @Test
    fun singleCourseIsSavedWithItsWeeks() {
        val vm = viewModel()
        // The empty form defaults to weekday 2, periods 0-1.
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
        // A cell id is weekday*1000 + period. "1001,1002" joins into Monday 1-2, and "3004"
        // becomes Wednesday 4-4. Week 0 means all 20 weeks.
        vm.initByIdx("3004,1001,1002", 0)
        vm.update(vm.baseCourse.copy(name = "英语"))
        vm.save()
        settle()
        val allWeeks = (1..20).toList()
        assertEquals(listOf("英语 1:1-2 $allWeeks", "英语 3:4-4 $allWeeks"), savedCourses())
    }

    @Test
    fun cellsOfOneWeekAreSavedForThatWeekOnly() {
        val vm = viewModel()
        // A non-zero week limits the course to that week only.
        vm.initByIdx("2001", 5)
        vm.update(vm.baseCourse.copy(name = "物理实验"))
        vm.save()
        settle()
        assertEquals(listOf("物理实验 2:1-1 [5]"), savedCourses())
    }
}
