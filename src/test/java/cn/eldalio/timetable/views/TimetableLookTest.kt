package cn.eldalio.timetable.views

import android.os.Looper
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.ColorViewModel
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.base.CollectColorViewSubmit
import cn.eldalio.timetable.views.base.ItemEvent
import cn.eldalio.timetable.views.main.MasterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TimetableLookTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    /**
     * Lazy, because TemporaryFolder.root throws until the rule has created the folder.
     */
    private val repository by lazy { testRepository(tempDir.root) }

    /**
     * A new instance on each call, so lists come from storage, not from a previous instance's
     * memory.
     */
    private fun viewModel() = ColorViewModel(repository, RuntimeEnvironment.getApplication())

    // 收藏在后台写入缓存：等写完后，新建的 ViewModel 读回的列表
    private fun readBack(expected: List<String>): List<String> {
        // Up to 100 rounds of 20 ms. If the list never matches, the actual list is returned so the
        // assertion shows it.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel().listColor() == expected) return expected
            Thread.sleep(20)
        }
        return viewModel().listColor()
    }

    @Test
    fun favouriteColourIsAddedListedAndRemoved() {
        val viewModel = viewModel()
        // 空输入什么也没收藏，不提示成功
        viewModel.collectColor("")
        // With empty input, no toast is shown at all.
        settle()
        assertNull(ShadowToast.getTextOfLatestToast())
        // A full-width comma separates the two colours. They are stored upper-cased: "#aeab03"
        // becomes "#AEAB03".
        viewModel.collectColor("#aeab03，#111111")
        settle()
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // #AEAB03 is already collected, so adding it again returns false.
        assertFalse(viewModel.addCollectColor("#AEAB03"))
        CollectColorViewSubmit(viewModel, androidx.compose.runtime.mutableStateOf(true))("#222222")
        // The list keeps insertion order.
        assertEquals(listOf("#AEAB03", "#111111", "#222222"), readBack(listOf("#AEAB03", "#111111", "#222222")))

        // Marks #111111 as the item deleteColor acts on. The form leaves "edit" afterwards.
        ItemEvent(viewModel, "#111111")
        viewModel.deleteColor()
        assertFalse(viewModel.isForm("edit"))
        assertEquals(listOf("#AEAB03", "#222222"), readBack(listOf("#AEAB03", "#222222")))
    }

    /**
     * settle lets the ViewModel finish loading the config and courses.
     */
    private fun master() = MasterViewModel(repository, repository.courseRepository, repository.api, repository.context).also { settle() }

    @Test
    fun styleFlagIsSavedAndReadBackIntoTheGridsConfig() {
        val viewModel = master()
        val config = viewModel.scheduleConfigModel
        // Both values differ from the defaults just read, so reading them back proves they were
        // saved.
        viewModel.update(config.copy(showFullName = !config.showFullName, fitHeight = 80))
        viewModel.saveConfig(NavHostController(RuntimeEnvironment.getApplication()))
        settle()
        val read = master().scheduleConfigModel
        assertEquals(!config.showFullName, read.showFullName)
        assertEquals(80, read.fitHeight)
    }

    // 按全名分组：同名的课同色，另一门课取主题的下一种颜色
    @Test
    fun themeColoursTheCoursesByGroupAndIsSaved() {
        // ThemeItemView draws five dots of every theme
        assertTrue(repository.fetchColors().all { it.getColors().size >= 5 && it.getBgColors().size >= 5 })
        val theme = repository.fetchColors()[1]
        val math = CourseModel(uuid = "m1", name = "高等数学", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1))
        runBlocking {
            repository.getScheduleConfig()
            // m1 and m2 share a name and form one group. e1 has its own name.
            repository.updateCourseModel(ScheduleCourseModel(listOf(math, math.copy(uuid = "m2", weekday = "3"), math.copy(uuid = "e1", name = "大学英语"))))
        }
        val viewModel = master()
        viewModel.changeTheme(theme)
        viewModel.saveTheme()
        settle()
        val bg = theme.bgColors.split(",")
        // Upper-cased to match the theme's colour strings.
        val saved = runBlocking { repository.getCourseData().courses }.associate { it.uuid to it.backgroundColor.uppercase() }
        assertEquals(saved["m1"], saved["m2"])
        // Two groups take exactly the theme's first two background colours.
        assertEquals(setOf(bg[0], bg[1]), saved.values.toSet())
    }
}
