package cn.eldalio.timetable.views.vip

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.FullDialog
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongDeleteButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.ShowInputDialog
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.component.nav.SmallLinkText
import cn.eldalio.timetable.ui.theme.deleteColor

/**
 * 账号信息：会员状态、资料（可编辑后保存）、退出登录与注销账号
 */
@Composable
fun UserDetailView(navHostController: NavHostController) {
    // hiltViewModel scopes this view model to the current navigation entry.
    val viewModel: AppSettingViewModel = hiltViewModel()
    // One flag drives both the field editability and the bottom control, which is the save button
    // when editing and the delete-account link otherwise.
    val readonly = !viewModel.isForm("edit")
    // 打开时向服务端刷新会员状态
    LaunchedEffect(Unit) { viewModel.refresh() }
    Scaffold {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView("账号信息", { navHostController.goBack() })
            // The 80dp bottom padding comes after verticalScroll, so it is part of the scrolled
            // content and lets the last item scroll clear of the bottom edge.
            Column(Modifier.padding(10.dp).verticalScroll(rememberScrollState()).padding(bottom = 80.dp)) {
                GroupView(paddingVertical = 10.dp) {
                    Text(
                        viewModel.loginUser.username + "　" + if (viewModel.isVip()) "会员：" + viewModel.loginUser.vipDate else "未开通会员",
                        fontSize = 14.sp,
                    )
                    UserDetailBodyContent(viewModel)
                }
                LeadingHintView("个人资料") { UserDetailEditToggleContent(readonly, viewModel) }
                GroupView { UserDetailFieldsContent(viewModel, readonly) }
                Blank()
                if (!readonly) {
                    LongOkButton("保存", UserDetailUpdateInfoAction(viewModel))
                } else {
                    SmallLinkText("注销账号", 10.dp, deleteColor, UserDetailLogOutFormAction(viewModel))
                }
            }
        }
    }
    // Composed after the Scaffold so it draws above it; it is shown only while the form is
    // "logOut".
    if (viewModel.isForm("logOut")) {
        UserDetailLogOutForm(viewModel, navHostController)
    }
}

// 退出登录，或输入密码注销账号
@Composable
private fun UserDetailLogOutForm(viewModel: AppSettingViewModel, navHostController: NavHostController) {
    // This flag lives only while the dialog is composed, so reopening the dialog starts without
    // the password prompt.
    val askPassword = remember { mutableStateOf(false) }
    // The outer dismiss and the header's back button use different actions: dismiss and reset.
    FullDialog(UserDetailDismissAction(viewModel)) {
        Column {
            HeaderView("退出登录", UserDetailResetAction(viewModel))
            GroupView { Text("退出后可以用账号和密码重新登录", fontSize = 13.sp) }
            LongOkButton("退出登录", UserDetailExitAction(viewModel, navHostController))
            Blank(20.dp)
            GroupView { Text("注销会删除账号和会员信息，无法找回，需要输入密码确认", fontSize = 13.sp) }
            LongDeleteButton("注销账号") { askPassword.value = true }
        }
        // The password prompt is nested inside the dialog; dismissing it clears only the flag and
        // leaves the logout dialog open.
        if (askPassword.value) {
            ShowInputDialog(
                title = "输入密码注销账号",
                keyboardType = KeyboardType.Password,
                onSubmitEvent = UserDetailLogOutConfirm(viewModel, navHostController),
                onDismissEvent = { askPassword.value = false },
            )
        }
    }
}
