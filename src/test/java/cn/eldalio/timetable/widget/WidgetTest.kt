package cn.eldalio.timetable.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavHostController
import androidx.startup.InitializationProvider
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel
import cn.eldalio.timetable.views.idleUntil
import cn.eldalio.timetable.views.testRepository
import cn.eldalio.timetable.views.widget.WidgetViewModel
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun render(state: Preferences) = runBlocking {
        MyAppWidget(0).compose(context, size = DpSize(300.dp, 300.dp), state = state)
    }.apply(context, FrameLayout(context)).let { texts(it) }

    @Test
    fun savedWidgetSettingIsReadBackAsTheValidWidget() {
        val repository = testRepository(tempDir.root)
        val viewModel = WidgetViewModel(repository, repository.widgetRepository, context)
        viewModel.setWidget(2)
        viewModel.update(viewModel.widgetConfigModel.copy(opacity = 0.5f))
        viewModel.doSave(NavHostController(context))

        var valid = WidgetConfigModel()
        idleUntil { valid = runBlocking { repository.getValidWidget() }; valid.widgetStyle == 2 }
        assertEquals(2, valid.widgetStyle)
        assertEquals(0.5f, valid.opacity)
    }

    @Test
    fun updateActionPutsCurrentDataAndConfigIntoTheWidgetState() {
        val receiverName = ComponentName(context, MyAppWidgetReceiver::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "cn.eldalio.timetable.androidx-startup")
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        manager.addInstalledProvider(AppWidgetProviderInfo().apply { provider = receiverName })
        manager.setAllowedToBindAppWidgets(true)
        // the launcher places widget 7 and sends it the first update, which records the receiver with Glance
        AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(7, receiverName)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiverName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        val glance = GlanceAppWidgetManager(context)
        idleUntil { runBlocking { glance.getGlanceIds(MyAppWidget::class.java) }.isNotEmpty() }
        val glanceId = runBlocking { glance.getGlanceIdBy(7) }
        fun state() = runBlocking { getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) }
        fun style() = JSON.parseObject(state()[MyAppWidgetReceiver.currentConfig], WidgetConfigModel::class.java)?.widgetStyle

        // the receiver is Hilt's: it works on the app's own BaseRepository, which the settings page and the alarm share
        val repository = MyAppWidgetReceiver().apply { inject(context) }.baseRepository
        runBlocking { repository.widgetRepository.setAll(listOf(WidgetConfigModel.init3().copy(valid = true))) }
        repository.reloadWidget()
        idleUntil { style() == 3 }

        assertEquals(3, style())
        val data = JSON.parseObject(state()[MyAppWidgetReceiver.currentData], WidgetDataModel::class.java)
        assertEquals(repository.getScheduleConfigModel().uuid, data.config.uuid)
    }

    @Test
    fun widgetShowsPlaceholderWithoutDataAndItsDayWithData() {
        assertTrue(render(emptyPreferences()).contains("待初始化"))

        val course = CourseModel(name = "高等数学", shortName = "高数", classRoom = "A101", beginCourseNumber = 0, endCourseNumber = 1)
        val data = WidgetDataModel(date = "2026-12-14", weekName = "星期一", courseList = listOf(course.copy(multi = listOf(course))))
        val texts = render(preferencesOf(
            MyAppWidgetReceiver.currentData to JSON.toJSONString(data),
            MyAppWidgetReceiver.currentConfig to JSON.toJSONString(WidgetConfigModel.init0())
        ))
        // the course rows are a remote collection, which only a launcher fills in
        assertTrue(texts.toString(), texts.containsAll(listOf("2026-12-14", "今天星期一")) && "待初始化" !in texts)
    }
}
