package cn.eldalio.timetable

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** 页面测试像用户那样操作：按屏幕上的文字点、长按、输入、开关，按位置点格子、拖动课程 */

private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trim() == text }

/**
 * The text must match exactly after trimming, and the node must carry a click action.
 */
private fun clickables(text: String) = screenNodes().filter { it.shows(text) && SemanticsActions.OnClick in it.config }

private fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!()
    settleScreen()
}

/** 点第 nth 个显示这段文字的可点击节点；last 时点最后一个（对话框在页面之后） */
fun click(text: String, nth: Int = 0, last: Boolean = false) {
    val found = clickables(text)
    // On failure the message lists what the screen does show.
    check(found.size > nth) { "没有可点的「$text」：${screenTexts()}" }
    (if (last) found.last() else found[nth]).tap()
}

fun longClick(text: String) {
    // Throws when no node with this text can be long-clicked.
    screenNodes().first { it.shows(text) && SemanticsActions.OnLongClick in it.config }.config[SemanticsActions.OnLongClick].action!!()
    settleScreen()
}

/** 显示这段文字的节点是否是选中的一项 */
fun selected(text: String): Boolean = screenNodes().first { it.shows(text) }.config.getOrNull(SemanticsProperties.Selected) == true

/** 在第 index 个输入框填入文字；不给时是最后一个（打开的输入对话框里那个） */
fun typeText(value: String, index: Int? = null) {
    val fields = screenNodes().filter { SemanticsActions.SetText in it.config }
    (if (index == null) fields.last() else fields[index]).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    settleScreen()
}

/** 表单项：点开输入对话框，填入，确定 */
fun input(title: String, value: String) {
    click(title)
    typeText(value)
    // Clicks the last 确定, because the dialog's nodes come after the page's, which may show 确定 as
    // well.
    click("确定", last = true)
}

/** 与标题同一行的开关 */
fun toggle(title: String) {
    // A switch is matched by its title's vertical centre falling inside the switch's bounds.
    val y = screenNodes().first { it.shows(title) }.boundsInRoot.center.y
    screenNodes().first { SemanticsProperties.ToggleableState in it.config && y in it.boundsInRoot.top..it.boundsInRoot.bottom }.tap()
}

/** 课表格子：没有文字的可点击节点 */
private fun cells() = screenNodes().filter {
    // Only nodes taller than 50 px count as cells.
    SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.height > 50f
}

/** 第 column 天（显示的第几列，从 0 起）第 row 节的格子 */
fun tapCell(column: Int, row: Int) {
    val cells = cells()
    // Distinct left edges, sorted, give the display column; cells in a column must share the exact
    // same left edge.
    val lefts = cells.map { it.boundsInRoot.left }.distinct().sorted()
    cells.filter { it.boundsInRoot.left == lefts[column] }.sortedBy { it.boundsInRoot.top }[row].tap()
}

/** 显示这段文字的课程所在的格子（编辑时格子在课程之上） */
fun tapCellUnder(text: String) {
    val bounds = screenNodes().first { it.shows(text) }.boundsInRoot
    // 10 px below the course's top edge, so the point lies inside the cell under it.
    val point = Offset(bounds.center.x, bounds.top + 10)
    cells().first { it.boundsInRoot.contains(point) }.tap()
}

/** 按住显示这段文字的课程，竖直拖动 dy 像素后松开 */
fun drag(activity: Activity, text: String, dy: Float) {
    val bounds = screenNodes().first { it.shows(text) }.boundsInWindow
    val x = bounds.center.x
    val y = bounds.top + 10
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, step: Int) {
        // 11 events 16 ms apart, moving dy/10 per step; for example, dy = 200 moves 20 px a step
        // and ends at 160 ms.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y + dy * step / 10, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
    send(MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
    send(MotionEvent.ACTION_UP, 10)
    settleScreen()
}

/** 首页标题：课表名与周次 */
fun homeTitle(): List<String> = screenTexts().take(2)
