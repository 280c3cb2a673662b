package cn.eldalio.timetable.views.course

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.testRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class CourseProgressTest {
    @get:Rule
    val tempDir = TemporaryFolder()

    @Test
    fun progressCountsTheClassesHeldUpToTheDate() {
        val repository = testRepository(tempDir.root)
        runBlocking {
            // 开学 2026-09-07（周一）；默认作息第 1、2 节为 08:00-08:45、08:55-09:40
            repository.updateScheduleConfig(repository.getScheduleConfig().copy(firstWeekTime = "2026-09-07"))
            repository.updateCourseModel(ScheduleCourseModel(listOf(
                CourseModel(uuid = "a", name = "高等数学", teacher = "王老师", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1, 2, 3)),
                CourseModel(uuid = "b", name = "高等数学", teacher = "李老师", weekday = "3", beginCourseNumber = 0, endCourseNumber = 0, fixWeeks = listOf(1, 2)),
            )))
        }
        val vm = CourseProgressViewModel(repository)
        // 第 2 周周一上完第 2 节之后
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-09-14 10:00")!!

        // Course a spans 08:00-09:40, 100 minutes; course b is 45. Total = 3×100 + 2×45 = 390,
        // which is 130 per week over 3 weeks. Studied = week 1 (100 + 45) + week 2 Monday 100 =
        // 245.
        val byName = makeProgressItems(vm, progressDimensions[0], date).single()
        assertEquals(listOf(3, 130, 245, 390), listOf(byName.weekCount, byName.weeklyMinutes, byName.studiedMinutes, byName.totalMinutes))

        // 王老师 has two Mondays (200). 李老师's week-2 Wednesday has not happened yet (45).
        val byTeacher = makeProgressItems(vm, progressDimensions[1], date).associate { it.label to it.studiedMinutes }
        assertEquals(mapOf("王老师" to 200, "李老师" to 45), byTeacher)
    }
}
