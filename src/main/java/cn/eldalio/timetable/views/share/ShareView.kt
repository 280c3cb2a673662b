/*
 * Shows the share screen for the current timetable: fixed help text, the course count from
 * ShareViewModel, and then one of two states chosen by whether secret is empty. With no key yet,
 * the share button calls doShare only when there are at least five courses. Once a key exists, it
 * is shown centered with a button that copies it to the system clipboard. A LoadingDialog covers
 * the screen while the view model's loading flag is set.
 */
package cn.eldalio.timetable.views.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import kotlinx.coroutines.launch

@Composable
fun ShareView(navHostController: NavHostController) {
    // A separate instance from the one ImportView obtains, since each navigation entry gets its
    // own view model.
    val viewModel: ShareViewModel = hiltViewModel();
    // Captured here for the clipboard lookup inside the copy button's handler.
    val context = LocalContext.current

    Scaffold {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)) {
            HeaderView(title = "分享课表", goBack = {
                goBack(navHostController)
            })
            Column(modifier = Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)) {
                GroupView(padding = 10.dp) {
                    Text("分享你的课表\n面临新学期换课表的问题时，我应该怎么办")
                }
                Blank()
                GroupView() {
                    Column(Modifier.padding(10.dp)) {
                        Text("最近大家经常被问到刚入学时候安排的课表下学期想换一下怎么办")
                        Spacer(modifier = Modifier.height(10.dp))
                        Text("是这样的,我们可以通过为你的课表分享码，然后他人导入的时候只需要选择免费一键覆盖，就可以导入你的课表")
                        Spacer(modifier = Modifier.height(10.dp))
                        Text("分享课表步骤，将当前课表到处为一次性分享密钥，注意只能提交5节课或以上的课表")
                        Spacer(modifier = Modifier.height(10.dp))
                        Text("导入者导入方法: 在首页课表右上角+号 - 导入课表 - 选择 导入免费的分享课表 - 选择一键覆盖旧课表 - 输入分享密钥完成即可")

                    }
                }
                LeadingHintView(text = "当前课程数")
                GroupView(padding = 15.dp) {
                    // fillMaxWidth followed by wrapContentWidth centers the count horizontally in
                    // the row.
                    Text(viewModel.courseNum.toString()+"节",modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(), fontSize = 16.sp)
                }
                // An empty secret means nothing has been shared yet in this view model; any
                // non-empty value switches the screen to the key display.
                if(viewModel.secret == ""){
                    LongOkButton(text = "开始分享", onClick = {
                        if (viewModel.courseNum < 5){
                            viewModel.toast("课程数太少了")
                        }else{
                            // Called without a coroutine here, unlike the import button.
                            viewModel.doShare()
                        }
                    })
                }else{
                    LeadingHintView(text = "导入秘钥")
                    GroupView(padding = 15.dp) {
                        Text(viewModel.secret,modifier = Modifier
                            .fillMaxWidth(), fontSize = 16.sp,textAlign = TextAlign.Center)
                    }
                    Blank()
                    LongOkButton(text = "复制秘钥", onClick = {
                        viewModel.viewModelScope.launch {
                            // The system clipboard is fetched at click time from the composition's
                            // context.
                            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clip label is the literal "text"; only the key itself is placed
                            // as plain text.
                            cm.setPrimaryClip(ClipData.newPlainText("text",viewModel.secret))
                            viewModel.toast("复制成功")
                        }
                    })
                }

            }
        }
        if (viewModel.loading){
            LoadingDialog()
        }

    }


}
