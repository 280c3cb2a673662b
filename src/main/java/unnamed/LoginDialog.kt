package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.FullDialog
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.SmallLinkText
import cn.eldalio.timetable.ui.theme.importantColor
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.vip.AppSettingViewModel

/**
 * 登录、注册对话框：loginType 决定是登录还是注册，关闭时清空表单
 */
@Composable
fun LoginDialog(settingViewModel: AppSettingViewModel) {
    // The mode comes from loginType, which is separate from the formType that opens this dialog.
    val regist = settingViewModel.loginType.isForm("regist")
    val user = settingViewModel.loginUser
    // Back and the header button both call reset, so every way out clears the form.
    FullDialog(onBack = { settingViewModel.reset() }) {
        Column(Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            HeaderView(if (regist) "注册" else "登录", goBack = { settingViewModel.reset() })
            Blank(20.dp)
            ComposableSingletonsVipKt.LoginDialogKt.lambda1()
            Blank(20.dp)
            GroupView {
                // Each input copies the current loginUser, not the user read at the top, so typing
                // into one field keeps the others' latest values.
                LoginInput("账号", user.username) { settingViewModel.loginUser = settingViewModel.loginUser.copy(username = it) }
                // password=true masks the text and asks for the password keyboard.
                LoginInput("密码", user.password, true) { settingViewModel.loginUser = settingViewModel.loginUser.copy(password = it) }
                if (regist) {
                    // The confirm field exists only in register mode; switching to login does not
                    // clear confirmPassword.
                    LoginInput("确认密码", user.confirmPassword, true) {
                        settingViewModel.loginUser = settingViewModel.loginUser.copy(confirmPassword = it)
                    }
                }
            }
            Blank()
            LongOkButton(if (regist) "注册" else "登录") {
                // The same button submits to doRegist or doLogin depending on the mode read at
                // this composition.
                if (regist) settingViewModel.doRegist() else settingViewModel.doLogin()
            }
            SmallLinkText(if (regist) "已有账号，去登录" else "没有账号，去注册", padding = 10.dp) {
                // Switching flips only loginType; the typed username and password stay.
                settingViewModel.loginType = FormType(if (regist) "login" else "regist")
            }
        }
    }
}

@Composable
private fun LoginInput(label: String, value: String, password: Boolean = false, onChange: (String) -> Unit) {
    // singleLine keeps Enter from adding a newline to a username or password.
    TextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
        label = { Text(label, fontSize = 13.sp) },
        singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else KeyboardType.Text),
    )
}

/** 渐变色的粗体标题 */
@Composable
fun GradientText(text: String, fontSize: TextUnit = 28.sp) {
    // The brush supplies the colours, from importantColor to themeColor; no plain colour is set.
    Text(
        text,
        style = TextStyle(brush = Brush.linearGradient(listOf(importantColor, themeColor))),
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
    )
}
