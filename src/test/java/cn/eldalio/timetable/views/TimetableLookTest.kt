package cn.eldalio.timetable.views

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ColorViewModel
import cn.eldalio.timetable.hilt.repo.CourseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.hilt.repo.UserRepository
import cn.eldalio.timetable.hilt.repo.WidgetRepository
import cn.eldalio.timetable.lib.klib.stringify
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleCourseModel
import cn.eldalio.timetable.views.base.CollectColorViewSubmit
import cn.eldalio.timetable.views.base.ItemEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TimetableLookTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val repository by lazy {
        val context = RuntimeEnvironment.getApplication()
        fun store(name: String) = PreferenceDataStoreFactory.create(produceFile = { File(tempDir.root, "$name.preferences_pb") })
        val retrofit = Retrofit.Builder().baseUrl("http://localhost:1/").build()
        BaseRepository(
            ScheduleRepository(store("schedule")), ScheduleBackupRepository(context), CourseRepository(store("course")),
            WidgetRepository(store("widget")), UserRepository(store("user")), retrofit.create(TraceApi::class.java),
            retrofit.create(BaseApi::class.java), retrofit.create(ShareApi::class.java), retrofit.create(ConfigApi::class.java),
            store("app"), context
        )
    }

    private fun viewModel() = ColorViewModel(repository, RuntimeEnvironment.getApplication())

    // 收藏在后台写入缓存：等写完后，新建的 ViewModel 读回的列表
    private fun readBack(expected: List<String>): List<String> {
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
        viewModel.collectColor("#aeab03，#111111")
        assertFalse(viewModel.addCollectColor("#AEAB03"))
        CollectColorViewSubmit(viewModel, androidx.compose.runtime.mutableStateOf(true))("#222222")
        assertEquals(listOf("#AEAB03", "#111111", "#222222"), readBack(listOf("#AEAB03", "#111111", "#222222")))

        ItemEvent(viewModel, "#111111")
        viewModel.deleteColor()
        assertFalse(viewModel.isForm("edit"))
        assertEquals(listOf("#AEAB03", "#222222"), readBack(listOf("#AEAB03", "#222222")))
    }

    // MasterViewModel (issue 7) is not in the build yet: the style and theme go through BaseRepository,
    // as its update/saveConfig and saveTheme do.
    @Test
    fun styleFlagIsSavedAndReadBackIntoTheConfig() = runBlocking {
        val config = repository.getScheduleConfig()
        repository.updateScheduleConfig(config.copy(showFullName = !config.showFullName, fitHeight = 80))
        val read = repository.getScheduleConfig(reload = true)
        assertEquals(!config.showFullName, read.showFullName)
        assertEquals(80, read.fitHeight)
    }

    @Test
    fun themeColoursAreSavedOnTheCourses() = runBlocking {
        // ThemeItemView draws five dots of every theme
        assertTrue(repository.fetchColors().all { it.getColors().size >= 5 && it.getBgColors().size >= 5 })
        val theme = repository.fetchColors()[1]
        repository.getScheduleConfig()
        val course = CourseModel(uuid = "c1", name = "高等数学", weekday = "1", beginCourseNumber = 0, endCourseNumber = 1, fixWeeks = listOf(1))
        repository.updateCourseModel(ScheduleCourseModel(listOf(course.copy(
            color = theme.getColors()[0].stringify(), backgroundColor = theme.getBgColors()[0].stringify()))))
        assertEquals(theme.bgColors.split(",")[0], repository.getCourseData().courses[0].backgroundColor.uppercase())
    }
}
