/*
 * Lets the user paste a share key and import that timetable. The key is kept trimmed in
 * ShareViewModel.secret. The start button launches doImport in the view model's scope; an accepted
 * result toasts and pops back, while any other result is shown as the toast text. LoadingDialog
 * overlays the screen while the view model's loading flag is set.
 */
package cn.eldalio.timetable.views.share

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.isOk
import cn.eldalio.timetable.ui.component.form.FormInput
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import kotlinx.coroutines.launch

/**
 * Help text explaining that classmate A shares a timetable to get a key, which classmate B enters
 * here to import it.
 */
val importLambda1: @Composable () -> Unit = {
    Text(
        text = "当同学A创建好一个课程表后，通过【分享课表】操作将自己创建好的课表分享给同学B，分享成功后，会出现一个秘钥。同学B就可以通过这个秘钥将同学A的课表导入",
        fontSize = 13.sp,
    )
}

// 按分享秘钥导入课表：导入为一个新课表并设为当前课表
@Composable
fun ImportView(navHostController: NavHostController) {
    // hiltViewModel scopes this instance to the current navigation entry, so ShareView gets its
    // own ShareViewModel.
    val viewModel: ShareViewModel = hiltViewModel()
    Scaffold {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)) {
            HeaderView(title = "导入课表", goBack = {
                goBack(navHostController)
            })
            // Padding after verticalScroll applies inside the scrolled content, leaving 80dp of
            // extra room below the button.
            Column(modifier = Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)) {
                GroupView(padding = 10.dp, content = { importLambda1() })
                LeadingHintView(text = "导入秘钥")
                // Input is trimmed before it is stored, so spaces copied around a key never reach
                // doImport.
                GroupView(content = {
                    FormInput(label = "秘钥", placeholder = "请输入分享秘钥", initialValue = viewModel.secret,
                        setValue = { viewModel.secret = it.trim() })
                })
                Blank()
                LongOkButton(text = "开始导入", onClick = {
                    viewModel.viewModelScope.launch {
                        val msg = viewModel.doImport()
                        // On success the screen closes; on failure the same message is shown and
                        // the entered key stays for editing.
                        if (isOk(msg)) {
                            viewModel.toast("导入成功")
                            goBack(navHostController)
                        } else {
                            viewModel.toast(msg)
                        }
                    }
                })
            }
        }
        if (viewModel.loading) {
            LoadingDialog()
        }
    }
}
