/*
 * Shows a scrolling help screen for an AI-based timetable import that runs as a web page: a
 * description, a numbered list of its advantages, the page address and two action buttons. The
 * single url value feeds the shown address, the clipboard copy and the open action, so changing it
 * updates all three. A Hilt-provided ShareViewModel supplies the toast after copying and the
 * repository call that opens the address, and the header's back action pops the navigation stack.
 */
package cn.eldalio.timetable.views.doc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.views.share.ShareViewModel

@Composable
fun AiScheduleView(navHostController: NavHostController) {
    // Obtained through Hilt from the current ViewModelStoreOwner, so the same instance is kept
    // across recompositions.
    val model: ShareViewModel = hiltViewModel()
    // Captured during composition because the button lambdas run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // One value backs the displayed text, the copied clip and the opened page, so they cannot
    // drift apart.
    val url = "https://schedule.example"
    Scaffold() { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView("AI课表", { navHostController.goBack() })
            // Modifier order matters: the 10dp padding sits outside the scroll area, while the
            // 80dp bottom padding is applied inside it and scrolls with the content, leaving room
            // below the last button.
            Column(
                modifier = Modifier.padding(10.dp).verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp)
            ) {
                GroupView(padding = 10.dp) {
                    Text(
                        buildAnnotatedString {
                            // The quote marks around the word are drawn in the primary colour as
                            // separate spans, while the word itself keeps the default style.
                            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                append("“")
                            }
                            append("ai")
                            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                append("”")
                            }
                            append("的课表导入功能，是使用")
                            withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)) {
                                append("aiwos")
                            }
                            // The trailing newline starts the next sentence, which introduces the
                            // advantages, on its own line.
                            append("将本机安装的应用的界面以节点树的形式提取出来放到服务器上，因此说它的适应性更高。并且提供的是一个网页页面，就不需要在本应用添加任何设置和适应了。\n")
                            append("优势有三：")
                        },
                        fontSize = 13.sp
                    )
                }
                Blank()
                LeadingHintView("支持内容")
                GroupView(padding = 10.dp) {
                    Text(
                        buildAnnotatedString { 
                            // The three items share one Text, separated by explicit newlines; the
                            // final newline leaves an empty line after the third item.
                            append("1、适应性更高")
                            append("\n")
                            append("2、降低学习成本")
                            append("\n")
                            append("3、截图导入支持AI")
                            append("\n")
                        },
                        fontSize = 13.sp
                    )
                }
                Blank()
                LeadingHintView("网页地址")
                GroupView(padding = 10.dp) {
                    Text(url, fontSize = 13.sp, color = MaterialTheme.colorScheme.primary)
                }
                Blank()
                LongOkButton("复制网址") {
                    // The clipboard service is looked up on each click from the captured context.
                    val clipboardManager: ClipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // "url" is only the clip's label; the pasted content is the address itself.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("url", url))
                    // The toast confirms the copy.
                    model.toast("网址已复制")
                }
                Blank()
                LongOkButton("立即前往网页端") {
                    // Opening the page is left to the repository.
                    model.baseRepository.openUrl(url)
                }
            }
        }
    }

}
