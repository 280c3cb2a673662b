/*
 * Builds the user-center screen in Compose: a header whose back action returns through the
 * navigation controller, then a scrolling column of setting groups. Two Hilt view models feed it.
 * UserCenterViewModel supplies the account section, link items, version text and debug flag.
 * AppSettingViewModel supplies VIP status and which form is open. Click handlers are produced by
 * helper functions that receive the view models and the navigation controller.
 */
package cn.eldalio.timetable.views.user

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.SettingGroupView
import cn.eldalio.timetable.ui.component.nav.CenterSmallTipText
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.views.vip.AppSettingViewModel

import unnamed.LoginDialog
import unnamed.VipView

@Composable
fun UserCenter(navHostController: NavHostController, activity: Activity) {
    val viewModel = hiltViewModel<UserCenterViewModel>()
    // Passed to the click helper, the VIP check, LoginDialog and VipView, so they all read the
    // same form state.
    val settingViewModel = hiltViewModel<AppSettingViewModel>()
    val context = LocalContext.current
    Scaffold {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
        ) {
            HeaderView("个人中心", { navHostController.goBack() })
            Column(modifier = Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)
            ) {
                // settingClick runs during composition and returns the lambda that becomes the
                // click handler. It runs again on every recomposition.
                SettingGroupView(modifier = Modifier
                    .clickable(onClick = settingClick(viewModel, navHostController, settingViewModel))){
                    userCenterSection2(viewModel)
                }

                // The if has no braces, so it governs only the upsell SettingGroupView below,
                // which is shown only when the repository reports no real VIP.
                if (!settingViewModel.baseRepository.isRealVip())
                SettingGroupView(modifier = Modifier
                    .clickable(onClick = settingItemClick3(navHostController))) {
                    SettingItemView(enableBorder = false,
                        title = "解锁高级颜色、桌面小组件、增量数据更新等高级特权",
                        icon = VIP,
                        value = "",
                        enable = true,
                    )
                }

                GroupView {

                    groupContent4(viewModel, navHostController)

                }
                GroupView {

                    UserCenterLinkItems(viewModel, navHostController)

                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                        // The label joins the app name, "@" and the version string that the view
                        // model reads using the current context.
                        Text(
                            "极简课程表@" + viewModel.getCurrentVersion(context),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.tertiary,
                        )
                    }
                    // The developer-mode tip is shown only while the repository's debug flag is
                    // set.
                    if (viewModel.baseRepository.debug) {
                        CenterSmallTipText(text = "开发者模式")
                    }
                // Each form check is independent, and each dialog is composed inside the scrolling
                // column.
                if (settingViewModel.formType.isForm("login")) {
                    LoginDialog(settingViewModel = settingViewModel)
                }
                if (settingViewModel.formType.isForm("vip")) {
                    VipView(settingViewModel = settingViewModel, activity = activity)
                }
                }
            }
        }

    }
