package cn.eldalio.timetable.ui.component.form

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.theme.PlanTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FormComponentsTest {
    private lateinit var activity: ComponentActivity

    private fun show(content: @Composable () -> Unit) {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PlanTheme { content() } }
        idle()
    }

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> listOf()
    }

    /** 当前窗口和所有显示中的对话框里的语义节点 */
    private fun nodes(): List<SemanticsNode> {
        val views = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        return views.flatMap(::composeRoots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: listOf()

    private fun findText(text: String): SemanticsNode? = nodes().firstOrNull { text in textsOf(it) }

    /** 点含有这段文字的可点击节点 */
    private fun click(text: String) {
        val node = nodes().first { text in textsOf(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun selectItemViewReportsTheChosenOptionValue() {
        var chosen = ""
        show {
            val value = remember { mutableStateOf("1") }
            SelectItemView("每周开始日", value.value, SelectUtil.START_DAYS) {
                chosen = it
                value.value = it
            }
        }
        click("周一")
        click("周日")
        click("确定")
        assertEquals("7", chosen)
        assertNull(findText("确定"))
        assertEquals(listOf("每周开始日", "周日"), textsOf(findText("每周开始日")!!))
    }

    @Test
    fun confirmDialogRunsOkThenCancel() {
        val calls = mutableListOf<String>()
        show {
            val round = remember { mutableStateOf(0) }
            if (round.value < 2) {
                ConfirmDialog(
                    "确认继续？", okText = "继续", cancelText = "我再想想",
                    onOk = { calls += "ok"; round.value++ },
                    onCancel = { calls += "cancel"; round.value++ },
                )
            }
        }
        click("继续")
        assertEquals(listOf("ok"), calls)
        click("我再想想")
        assertEquals(listOf("ok", "cancel"), calls)
        assertNull(findText("继续"))
    }

    @Test
    fun welcomeDialogConfirmRegistersAndCloses() {
        var confirmed = 0
        show {
            val hasRegist = remember { mutableStateOf(false) }
            if (!hasRegist.value) {
                WelcomeDialog(onConfirm = {
                    confirmed++
                    hasRegist.value = true
                })
            }
        }
        // 协议页在对话框里打开，返回后仍是欢迎对话框
        click("《隐私政策》")
        assertEquals(listOf("隐私政策"), textsOf(findText("隐私政策")!!))
        click(0xEA64.toChar().toString())
        assertNull(findText("隐私政策"))
        click("同意")
        assertEquals(1, confirmed)
        assertNull(findText("同意"))
    }
}
