package cn.eldalio.timetable

import android.graphics.Color
import cn.eldalio.timetable.hilt.repo.toPage
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.stubs.server.ApiServer
import cn.eldalio.timetable.views.withInternet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * 从启动起像用户那样操作首页与各页面：改动保存后页面立刻显示，颜色选择、课表样式、拖动调课、课表管理等。
 * 与启动命令一样的屏幕（密度 2），服务器替身的配置写在临时目录里。
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class HomeJobsTest {

    @get:Rule
    val tempDir = TemporaryFolder()

    private lateinit var server: ApiServer

    /** 服务器替身的远程配置：最新版本、调试用户、提示 */
    private fun serve(latestVersion: String = "1.0", debugUsers: String = "", tips: String = "[]") = File(tempDir.root, "config.json").writeText(
        """{"latestVersion":"$latestVersion","values":{"courseHelper":"false","android_debugUsers":"$debugUsers"},"tips":{"jjkcb":$tips}}"""
    )

    @Before
    fun startServer() {
        serve()
        server = startStandIn(ApiServer(tempDir.root))
    }

    @After
    fun stopServer() = server.stopStandIn()

    private fun start(): MainActivity = launch().also { click("同意") }

    private fun courses(activity: MainActivity): List<CourseModel> = runBlocking { activity.baseRepository.getCourseData(true).courses }

    private fun chooseAllWeeks() {
        click("上课周数")
        click("全选")
        click("确定", last = true)
    }

    /** 首页点空格子添加一门全学期的课 */
    private fun addCourse(column: Int, row: Int, name: String) {
        tapCell(column, row)
        input("课程全称", name)
        chooseAllWeeks()
        click("确定")
    }

    @Test
    fun aColourPickedForACourseIsSavedAndCanBeCollected() {
        val activity = start()
        tapCell(0, 0)
        input("课程全称", "高等数学")
        click("背景颜色")
        click("草绿")
        click("收藏")
        click("确定", last = true)
        chooseAllWeeks()
        click("确定")
        assertEquals(listOf("#5fb878"), courses(activity).map { it.backgroundColor })
        assertEquals("#5FB878", runBlocking { activity.baseRepository.getCache("collectColors") })
    }

    @Test
    fun homeShowsEachChangeAtOnce() {
        start()
        val week = Regex("第(\\d+)周").find(homeTitle()[1])!!.groupValues[1].toInt()
        click("下一周")
        assertEquals("第${week % 20 + 1}周", homeTitle()[1])
        click("回到本周")
        val thisWeek = homeTitle()[1]
        assertTrue(thisWeek.endsWith("（本周）"))

        // 切到全部课程：标题仍是本周，回到本周的按钮不亮
        click("本周课程")
        assertTrue("全部课程" in screenTexts())
        assertEquals(thisWeek, homeTitle()[1])
        assertFalse("回到本周" in screenTexts())

        addCourse(0, 0, "高等数学")
        assertTrue("高等数学" in screenTexts())
        click("课表设置")
        input("课表名称", "大三上")
        click("确定")
        assertEquals("大三上", homeTitle()[0])
    }

    @Test
    fun themeAccountDebugLinksAndTipShowAtOnce() {
        serve(tips = """[{"id":"t1","title":"通知","content":"期末考试周","show":true}]""")
        val activity = start()
        withInternet()
        serve(debugUsers = activity.baseRepository.uid)
        toPage(navController(activity), Destinations.UserCenter.route)
        settleScreen()
        assertTrue(screenTexts().containsAll(listOf("开发者模式", "复制数据")))

        click("深色模式")
        click("深色")
        click("确定", last = true)
        assertTrue(Color.red(screenshot().getPixel(300, 1300)) < 64)

        click("登录 / 注册")
        click("没有账号，去注册")
        listOf("student1", "pw123456", "pw123456").forEachIndexed { i, value -> typeText(value, i) }
        click("注册")
        assertTrue("student1" in screenTexts())

        activity.onBackPressedDispatcher.onBackPressed()
        settleScreen()
        assertTrue("通知：期末考试周" in screenTexts())
        click("不再提示")
        assertFalse("通知：期末考试周" in screenTexts())
    }

    @Test
    fun theUpgradeFormClosesAndCourseDetailsOpenAgain() {
        start()
        addCourse(0, 0, "高等数学")
        // 保存课表设置后首页重新加载，也重新检查版本
        serve(latestVersion = "3.0")
        click("课表设置")
        click("确定")
        assertTrue("发现新版本" in screenTexts())
        click("知道了")
        assertFalse("发现新版本" in screenTexts())
        click("高等数学")
        assertTrue("上课时间" in screenTexts())
    }

    @Test
    fun homeGridFollowsTheStyleSwitchesQuickEditAndDrag() {
        val activity = start()
        click("课表设置")
        toggle("是否需要班级模块")
        click("确定")
        tapCell(0, 0)
        input("课程全称", "高等数学")
        input("上课班级", "计科1班")
        chooseAllWeeks()
        click("确定")
        assertFalse("计科1班" in screenTexts())
        click("课表样式")
        toggle("显示班级")
        click("确定")
        assertTrue("计科1班" in screenTexts())

        // 关掉首页快捷编辑：点空格子不再打开添加课程
        click("课表设置")
        toggle("首页快捷编辑课程")
        click("确定")
        tapCell(3, 5)
        assertFalse("设置课程" in screenTexts())

        // 格子高 60dp，密度 2 时是 120 像素：拖 150 像素（减去触摸阈值后一百二十上下）是往下一节，不是两节
        click("开启编辑")
        click("单节调课")
        drag(activity, "高等数学", 150f)
        assertEquals(listOf(1), courses(activity).map { it.beginCourseNumber })
    }

    @Test
    fun pickedCourseTimesShowAtOnceAndSavingKeepsOneCourse() {
        val activity = start()
        addCourse(0, 0, "高等数学")
        click("高等数学")
        click("上课时间")
        // 滚轮只显示选中的前后几项：点时的「02」，开始 02:00，结束随之是 02:45；再把结束的时改成 03
        click("开始")
        click("02")
        click("确定", last = true)
        click("02:45")
        click("03")
        click("确定", last = true)
        assertTrue(screenTexts().containsAll(listOf("02:00", "03:45")))
        click("保存")
        assertEquals(listOf("高等数学"), courses(activity).map { it.name })
        assertEquals(listOf("02:00-03:45"), courses(activity).single().tempTimes.map { "${it.beginTime}-${it.endTime}" })
    }

    @Test
    fun theWebLoadingModeShowsThePickedMode() {
        start()
        click("教务导入")
        assertEquals(listOf(true, false), listOf(selected("电脑模式"), selected("手机模式")))
        click("手机模式")
        assertEquals(listOf(false, true), listOf(selected("电脑模式"), selected("手机模式")))
    }

    @Test
    fun anotherScheduleIsDeletedButNotTheCurrentOne() {
        val activity = start()
        click("课表管理")
        click("新建课表")
        input("课表名称", "第二课表")
        click("确认保存")
        longClick("我的课表")
        click("删除课表")
        click("确定", last = true)
        assertFalse("我的课表" in screenTexts())
        assertEquals(listOf("第二课表"), runBlocking { activity.baseRepository.scheduleRepository.listAll() }.map { it.name })

        // 当前课表不许删：长按也一样
        longClick("第二课表（当前课表）")
        click("删除课表")
        assertEquals("当前激活课表不允许删除", ShadowToast.getTextOfLatestToast())
        assertFalse("确定删除吗？删除后无法找回。" in screenTexts())
    }

    @Test
    fun resettingCourseNumbersIsSaved() {
        val activity = start()
        click("课程序号")
        toggle("重命名课程序号")
        input("第1节课", "早一")
        click("确定")
        assertTrue("早一" in screenTexts())
        click("课程序号")
        click("重置课程序号")
        click("确定", last = true)
        assertFalse("早一" in screenTexts())
        val stored = runBlocking { activity.baseRepository.scheduleRepository.getDefaultConfig() }
        assertTrue(stored.fetchFlatTimeList(true).all { it.aliasName == "" })
    }
}
