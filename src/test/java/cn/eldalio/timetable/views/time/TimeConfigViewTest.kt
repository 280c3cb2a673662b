package cn.eldalio.timetable.views.time

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigDetailModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.ui.theme.PlanTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeConfigViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> listOf()
    }

    /** 点窗口或对话框里含有这段文字的可点击节点 */
    private fun click(text: String) {
        val views = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        val node = views.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first {
            text in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: listOf()) &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun pickingAStartTimeFillsTheFollowingPeriods() {
        val model = ScheduleConfigModel(
            morningCourse = "3", courseTimePeriod = "40", courseTimeGap = "10", autoChange = true,
            timeConfigDetail = TimeConfigDetailModel(morningConfigs = mutableListOf(TimeConfigModel("08:00"), TimeConfigModel(), TimeConfigModel()))
        )
        var changed: ScheduleConfigModel? = null
        activity.setContent { PlanTheme { ItemTimeConfig("MORNING", model, 8) { changed = it } } }
        idle()
        click("08:00")
        click("确定")
        assertEquals(
            listOf("08:00-08:40", "08:50-09:30", "09:40-10:20"),
            changed!!.timeConfigDetail.morningConfigs.map { "${it.beginTime}-${it.endTime}" }
        )
    }
}
