package cn.eldalio.timetable.views.manage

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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleManageTest {
    @get:Rule
    val tempDir = TemporaryFolder()

    private val repository by lazy { testRepository(tempDir.root) }

    private fun newSchedule(name: String): String {
        val vm = NewManageViewModel(repository, repository.scheduleRepository)
        vm.onUpdate(vm.editItem.copy(name = name))
        // doSave suspends and returns "ok" or the error message to show.
        return runBlocking { vm.doSave(RuntimeEnvironment.getApplication()) }
    }

    @Test
    fun newScheduleBecomesCurrentAndNamesStayUnique() {
        assertEquals("ok", newSchedule("第二课表"))
        assertEquals("第二课表", runBlocking { repository.getScheduleConfig() }.name)
        // A duplicate name is rejected, and no third schedule is created.
        assertEquals("存在相同名称课表", newSchedule("第二课表"))
        assertEquals(2, runBlocking { repository.scheduleRepository.listAll() }.size)
    }

    @Test
    fun deletedScheduleLeavesTheListWithItsCourses() {
        // The default schedule created on first read.
        val first = runBlocking { repository.getScheduleConfig() }
        newSchedule("第二课表")
        // The new schedule has become current.
        val second = runBlocking { repository.getScheduleConfig() }
        // These courses belong to the second schedule, the current one.
        runBlocking { repository.updateCourseModel(ScheduleCourseModel(listOf(CourseModel(uuid = "c1", name = "化学", weekday = "1", fixWeeks = listOf(1))))) }
        val vm = ScheduleManageViewModel(repository, repository.scheduleRepository)
        settle()
        assertEquals(2, vm.scheduleConfigList.size)

        // 列表里的“设置为当前课表”，再删掉另一个
        repository.setCurrentUuid(first.uuid)
        // The schedule deleted is not the current one. The callback is ignored.
        repository.delCourseConfig(second.uuid) {}
        // Reloads the list after the deletion.
        vm.tryInit()
        settle()
        assertEquals(listOf(first.uuid), vm.scheduleConfigList.map { it.uuid })
        // Deleting a schedule also clears its courses.
        assertTrue(runBlocking { repository.getSomeCourse(second.uuid) }.courses.isEmpty())
    }
}
