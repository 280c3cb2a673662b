package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.SmallLinkText
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.base.PolicyText

/**
 * The route on this FormType decides whether a policy page is shown over the dialog.
 */
internal fun welcomeDialogLambda2(formTypeState: MutableState<FormType>): FormType = formTypeState.value

internal fun welcomeDialogLambda3(formTypeState: MutableState<FormType>, formType: FormType) {
    formTypeState.value = formType
}

/**
 * 首次打开的欢迎和同意对话框：同意走 onConfirm，不同意（或返回键）退出应用；
 * 两个协议链接在全屏对话框里打开，返回回到本对话框。
 */
@Composable
fun WelcomeDialog(onConfirm: () -> Unit) {
    // This holds which policy page, if any, is open. remember keeps it across recompositions.
    val formTypeState = remember { mutableStateOf(FormType()) }
    // A tap outside does not dismiss, so only the two buttons or the back key close it. Back goes
    // to onDismissRequest.
    AlertDialog(
        onDismissRequest = WelcomeCancelAction,
        properties = DialogProperties(dismissOnClickOutside = false),
        title = ComposableSingletonsDialogViewKt.lambda2,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("欢迎使用极简课程表！使用前请阅读并同意以下协议：", fontSize = 14.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SmallLinkText("《用户协议》", onClick = WelcomeUserPolicyAction(formTypeState))
                    SmallLinkText("《隐私政策》", onClick = WelcomePrivatePolicyAction(formTypeState))
                }
            }
        },
        confirmButton = { TextButton(onClick = WelcomeOkAction(onConfirm)) { Text("同意", color = themeColor) } },
        dismissButton = {
            TextButton(onClick = WelcomeExitAction) { Text("不同意并退出", color = MaterialTheme.colorScheme.tertiary) }
        },
    )
    // An empty route means no page is open. Any other route opens a full dialog over the alert,
    // which stays composed underneath.
    val route = formTypeState.value.route
    if (route != "") {
        FullDialog(onBack = WelcomeResetFormTypeAction(formTypeState)) {
            Column {
                // Any route other than PrivatePolicy is titled as the user agreement, matching
                // PolicyText's own choice of text.
                HeaderView(
                    if (route == Destinations.PrivatePolicy.route) "隐私政策" else "用户协议",
                    goBack = WelcomeResetFormTypeAltAction(formTypeState),
                )
                PolicyText(route)
            }
        }
    }
}
