package cn.eldalio.timetable.views.user

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.AppLogoView
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.component.nav.TagView
import cn.eldalio.timetable.ui.theme.importantColor
import cn.eldalio.timetable.views.vip.AppSettingViewModel

/** 会员图标 */
const val VIP = 61281

/**
 * 个人中心的一行：左边图标和标题，右边值和箭头；enable 为 false 时不显示箭头
 */
@Composable
fun SettingItemView(enableBorder: Boolean = true, title: String, icon: Int, value: String = "", enable: Boolean = true) {
    // The border is applied before the padding, so the 5dp vertical padding sits inside the
    // border.
    Row(
        Modifier
            .fillMaxWidth()
            .then(if (enableBorder) Modifier.border(0.5.dp, MaterialTheme.colorScheme.surfaceVariant) else Modifier)
            .padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconView(icon, color = importantColor, iconSize = 24.sp)
        Blank()
        Text(title, Modifier.weight(1f), color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
        Text(value, color = MaterialTheme.colorScheme.tertiary, fontSize = 13.sp)
        // The value text shows either way; only the trailing arrow depends on enable.
        if (enable) IconView(0xEA6E, color = MaterialTheme.colorScheme.tertiary)
    }
}

// 点击账号卡片：登录后查看账号信息，否则打开登录框
internal fun settingClick(
    viewModel: UserCenterViewModel,
    navHostController: NavHostController,
    settingViewModel: AppSettingViewModel
): () -> Unit = {
    if (viewModel.baseRepository.isLogin()) {
        // Login is checked through the repository here, while the account card's text checks
        // loginUser.isLogin().
        navHostController.navigate(Destinations.UserDetailView.route)
    } else {
        // Only formType changes here; whatever watches formType is what opens the login form.
        settingViewModel.formType = FormType("login")
    }
}

/**
 * Returns a click handler; navigation happens when the handler is invoked, not when this function
 * is called.
 */
internal fun settingItemClick3(navHostController: NavHostController): () -> Unit = {
    navHostController.navigate(Destinations.Vip.route)
}

/** 账号卡片：头像、昵称或登录提示、会员状态 */
@Composable
internal fun userCenterSection2(viewModel: UserCenterViewModel) {
    // Both the login text and the member tag are read from this repository during each
    // composition.
    val repository = viewModel.baseRepository
    val user = repository.loginUser
    Row(Modifier.fillMaxWidth().height(70.dp), verticalAlignment = Alignment.CenterVertically) {
        AppLogoView(50.dp)
        Blank()
        Column(Modifier.weight(1f)) {
            // An empty nickname falls back to the username; a logged-out user sees the login
            // prompt instead.
            Text(
                if (user.isLogin()) user.nickname.ifEmpty { user.username } else "登录 / 注册",
                color = MaterialTheme.colorScheme.primary, fontSize = 16.sp, fontWeight = FontWeight.Medium,
            )
            // The ID line shows even when logged out, since uid comes from the view model, not the
            // login user.
            Text("ID：" + viewModel.uid, color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
        }
        // The tag needs isRealVip; the arrow after it always shows.
        if (repository.isRealVip()) TagView("会员", big = true, color = importantColor)
        IconView(0xEA6E, color = MaterialTheme.colorScheme.tertiary)
    }
}

/** 设置：App 的深色、浅色或跟随系统 */
@Composable
internal fun groupContent4(viewModel: UserCenterViewModel, navHostController: NavHostController) {
    // The stored values are "auto", "light" and "dark"; the Chinese labels are display only, and
    // makeAppTheme receives the value.
    SelectItemView(
        "深色模式", viewModel.appTheme,
        listOf(SelectDO("跟随系统", "auto"), SelectDO("浅色", "light"), SelectDO("深色", "dark")),
    ) { viewModel.makeAppTheme(it) }
}

/**
 * Like the handlers above, each of these builds a lambda and navigates only when it is invoked.
 */
internal fun CourseHelperServiceAction(navHostController: NavHostController): () -> Unit = {
    navHostController.navigate(Destinations.CourseHelper.route)
}

internal fun UsageDocsAction(navHostController: NavHostController): () -> Unit = {
    navHostController.navigate(Destinations.HelpDoc.route)
}

internal fun PrivacyPolicyAction(navHostController: NavHostController): () -> Unit = {
    navHostController.navigate(Destinations.PrivatePolicy.route)
}

internal fun UserAgreementAction(navHostController: NavHostController): () -> Unit = {
    navHostController.navigate(Destinations.UserPolicy.route)
}
