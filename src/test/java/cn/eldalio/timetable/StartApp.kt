package cn.eldalio.timetable

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.toPage
import cn.eldalio.timetable.stubs.server.ApiServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * 启动命令（README「Start the app」）：在 Robolectric 里像桌面图标那样启动应用，打印屏幕上的文字，存一张 PNG 截图。
 * 参数：[路由] [数据目录]。数据目录里的 DataStore 等文件启动前拷进应用的 files 目录，结束后拷回。
 * 类名不以 Test 结尾，mvn verify 不把它当测试跑。
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    /**
     * Runs as a single Robolectric test so that main can drive it through JUnitCore.
     */
    @Test
    fun start() {
        val server = startStandIn()
        val files = RuntimeEnvironment.getApplication().filesDir
        // An empty or missing app.data means no data directory is used, and nothing is copied
        // either way.
        val data = System.getProperty("app.data", "").takeIf { it.isNotEmpty() }?.let { File(it).absoluteFile }
        // Only an existing directory is copied in; same-named files in the app's files directory
        // are replaced.
        data?.takeIf { it.isDirectory }?.copyRecursively(files, overwrite = true)

        val activity = launch()
        System.getProperty("app.route", "").takeIf { it.isNotEmpty() }?.let {
            toPage(navController(activity), it)
            settleScreen()
        }
        screenTexts().forEach(::println)
        val png = File("target/screen.png").absoluteFile
        png.outputStream().use {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("截图: $png")

        // Files written during the run go back to the data directory, so the next run starts from
        // them.
        data?.let { files.copyRecursively(it, overwrite = true) }
        server.stopStandIn()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Both arguments are optional; a missing one leaves its property unset.
            args.getOrNull(0)?.let { System.setProperty("app.route", it) }
            args.getOrNull(1)?.let { System.setProperty("app.data", it) }
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code is 0 only when start() passed; failure traces are printed first.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** 服务器替身在空闲端口启动，timetable.api 指向它 */
fun startStandIn(server: ApiServer = ApiServer()): ApiServer = server.start().also { System.setProperty("timetable.api", "http://127.0.0.1:${it.port}/") }

fun ApiServer.stopStandIn() {
    System.clearProperty("timetable.api")
    stop()
}

/** 像桌面那样启动：启动 Intent 从包管理器取，Activity 走完生命周期直到可见，再等界面稳定 */
fun launch(): MainActivity {
    // 帧只随时钟推进：无限的动画（加载圈）不会让主线程一直在同一时刻出帧
    ShadowChoreographer.setPaused(true)
    val app = RuntimeEnvironment.getApplication()
    // The manifest must declare a launcher activity, or this fails at once.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<out Activity>
    // Only create here: the tag below must be set before the window is attached, which is when the
    // composition is created.
    val controller = Robolectric.buildActivity(type, intent).create()
    // 组合在窗口挂上时才创建；先挂上布局检查器用的槽表集合，之后好从中找到应用的 NavController
    composeView(controller.get()).setTag(androidx.compose.ui.R.id.inspection_slot_table_set, mutableSetOf<CompositionData>())
    // The screen is settled only after the activity is visible.
    controller.start().postCreate(null).resume().visible()
    settleScreen()
    return controller.get() as MainActivity
}

/** 主线程消息、动画帧与 DataStore 的写入跑完 */
fun settleScreen() = repeat(40) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(10)
}

/** 各窗口的根视图按其在屏幕上的位置画进一张图（uiAutomation 的截图在只有一个窗口时调用 Java 21 才有的 List.getFirst） */
fun screenshot(): Bitmap {
    val windows = WindowManagerGlobal.getInstance()
    // Every window root, dialogs included, not just the activity's.
    val roots = windows.viewRootNames.map { windows.getRootView(it) }
    val screen = RuntimeEnvironment.getApplication().resources.displayMetrics
    val bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    roots.forEach { view ->
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        canvas.save()
        canvas.translate(at[0].toFloat(), at[1].toFloat())
        view.draw(canvas)
        canvas.restore()
    }
    return bitmap
}

/** setContent 放进 Activity 的那个 ComposeView */
private fun composeView(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

/** MainScreen 里 rememberNavController() 记下的那个 NavController */
fun navController(activity: Activity): NavHostController {
    @Suppress("UNCHECKED_CAST")
    val tables = composeView(activity).getTag(androidx.compose.ui.R.id.inspection_slot_table_set) as Set<CompositionData>
    fun find(groups: Iterable<CompositionGroup>): NavHostController? =
        groups.firstNotNullOfOrNull { g -> g.data.filterIsInstance<NavHostController>().firstOrNull() ?: find(g.compositionGroups) }
    // Throws when no composition holds a NavHostController.
    return tables.firstNotNullOf { find(it.compositionGroups) }
}

/** 各窗口（Activity 与对话框）里 Compose 合并后的语义节点，按树序 */
fun screenNodes(): List<SemanticsNode> {
    // Pre-order, so a parent comes before its children.
    fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
    fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    val windows = WindowManagerGlobal.getInstance()
    return windows.viewRootNames.flatMap { roots(windows.getRootView(it)) }.flatMap(::nodes)
}

/** 屏幕上显示的文字 */
fun screenTexts(): List<String> =
    screenNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text.trim() }.filter { it.isNotEmpty() }
