package cn.eldalio.timetable.views.time

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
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
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// 单独的沙盒（instrumentedPackages 使沙盒不与其他测试共用）：在别的测试之后同一沙盒里，点击后的对话框不再重组出来
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["cn.eldalio.timetable.views.time"])
class TimeConfigViewTest {
    private lateinit var activity: ComponentActivity

    // 点击改的状态要先发出写入通知，才会重组（与 compose 测试规则的做法相同）
    private fun idle() = repeat(10) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> listOf()
    }

    /** 所有窗口（页面与对话框）的根 View */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** 点窗口或对话框里含有这段文字的可点击节点；对话框出现前多等几帧 */
    private fun click(text: String) {
        repeat(20) {
            val views = windows()
            val node = views.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull {
                text in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: listOf()) &&
                    it.config.getOrNull(SemanticsActions.OnClick) != null
            }
            if (node != null) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
                idle()
                return
            }
            idle()
        }
        fail("找不到 $text: " + windows().flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text) })
    }

    @Test
    fun pickingAStartTimeFillsTheFollowingPeriods() {
        val model = ScheduleConfigModel(
            morningCourse = "3", courseTimePeriod = "40", courseTimeGap = "10", autoChange = true,
            timeConfigDetail = TimeConfigDetailModel(morningConfigs = mutableListOf(TimeConfigModel("08:00"), TimeConfigModel(), TimeConfigModel()))
        )
        var changed: ScheduleConfigModel? = null
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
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
