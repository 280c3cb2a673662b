package cn.eldalio.timetable

import androidx.core.os.bundleOf
import cn.eldalio.timetable.hilt.HiltApplication
import cn.eldalio.timetable.hilt.repo.toPage
import cn.eldalio.timetable.store.ktmodel.CourseModel
import com.alibaba.fastjson2.JSON
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// 与启动命令一样用真实绘制，也因此在自己的 Robolectric 沙箱里跑：与 ComposeContentTest 同一沙箱时，
// 它留下的 Compose 主线程调度状态让这里点击、跳转之后不再重组
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    private val server = startStandIn()
    private val welcome = "欢迎使用极简课程表！使用前请阅读并同意以下协议："

    @After
    fun stop() = server.stopStandIn()

    @Test
    fun firstRunAsksForConsentThenShowsThisWeekAndALaterStartDoesNotAskAgain() {
        val activity = launch()
        assertTrue(activity.application is HiltApplication)
        assertTrue(welcome in screenTexts())

        click("同意")
        val home = screenTexts()
        assertFalse(welcome in home)
        assertTrue(home.any { it.endsWith("周（本周）") })
        assertTrue(home.containsAll(listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")))

        // A second launch in the same test must find consent already stored.
        launch()
        assertFalse(welcome in screenTexts())
    }

    @Test
    fun everyRouteOfTheGraphOpensItsScreen() {
        val nav = navController(launch())
        // Home is the start destination and is already shown, so it cannot add new texts.
        val routes = nav.graph.mapNotNull { it.route } - Destinations.Home.route
        for (route in routes) {
            val before = screenTexts()
            // 自定义课程时间只从一门课打开，带着这门课
            toPage(nav, route, if (route == Destinations.SelfTime.route) bundleOf("model" to JSON.toJSONString(CourseModel())) else null)
            // Lets navigation and recomposition finish before checking the destination and its
            // texts.
            settleScreen()
            assertEquals(route, nav.currentDestination?.route)
            // Only texts new since the previous screen count, and the route is the failure
            // message.
            assertTrue(route, (screenTexts() - before.toSet()).isNotEmpty())
        }
    }
}
