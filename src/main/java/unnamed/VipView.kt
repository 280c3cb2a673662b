/*
 * Shows a scrollable full-screen membership screen that lists the price, the benefits and a
 * purchase button. VipPage gets an AppSettingViewModel from Hilt and hands it to VipView. VipView
 * gives every way out the same rule: dismissing the dialog, tapping ×, tapping cancel or finishing
 * a purchase. With a NavHostController it goes back, and without one it calls reset() on the view
 * model. Purchasing needs a logged-in user, and the login form is drawn on top of the screen only
 * while formType is "login".
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.LinkText
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.mainBg
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.FullDialog
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.nav.CenterRow
import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.vip.AppSettingViewModel

/**
 * Entry point for navigation: it always passes a controller, so every close here goes back through
 * navigation.
 */
@Composable
fun VipPage(navHostController: NavHostController, activity: Activity) {
    val vm = hiltViewModel<AppSettingViewModel>()
    VipView(vm,activity, navHostController)
}

/**
 * navHostController defaults to null so the view can also be shown without navigation; the view
 * model's reset() is then what closes it.
 */
@Composable
fun VipView(
    settingViewModel: AppSettingViewModel,
    activity: Activity,
    navHostController: NavHostController? = null
) {
    // Dismiss handler for FullDialog, and the same close rule as the ×, cancel and post-purchase
    // handlers below.
    FullDialog({
        if (navHostController !== null) {
            goBack(navHostController)
        } else {
            settingViewModel.reset()
        }
    }) {
        // The 80dp bottom padding leaves room to scroll the last items clear of the screen's lower
        // edge.
        Column(Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom= 80.dp)) {
            GroupView {
                // CenterEnd puts the × at the right edge of the centred title row.
                Box(contentAlignment = Alignment.CenterEnd) {
                    CenterRow(iconSize = 20.dp) {
                        GradientText(text = "V-VIP")
                    }
                    // The negative y offset lifts the × above the title. Because clickable comes
                    // before padding, the 10dp padding is part of the touch area.
                    Text(
                        text = "×",
                        modifier = Modifier
                            .offset(y = (-20).dp)
                            .clickable {
                                if (navHostController !== null) {
                                    goBack(navHostController)
                                } else {
                                    settingViewModel.reset()
                                }
                            }
                            .padding(10.dp),
                        fontSize = 30.sp,
                        color = Color.Gray,
                        fontWeight = FontWeight.Light,
                    )
                }
                Blank()
                LeadingHintView("会员价格")

                // The integer is passed to IconView as the icon value.
                VipItemView("永久会员价格：6元", 61281.toInt(), "一次购买，终身有效")

                Blank()
                LeadingHintView("会员权益")

                VipItemView("无广告干扰", 61003.toInt(), "彻底移除所有开屏广告")

                VipItemView("支持开发", 61959.toInt(), "促使开发者砥砺前行，呈现更优质的App功能")
                Blank()
                Text(
                    text = "我是独立开发者，您的支持能够让我们坚持开发下去，也会让开发者更加有信心开发更多优质的内容和更多新的APP",
                    fontSize = 12.sp
                )
                Text(
                    text = "购买失败或者选择微信支付，请微信联系客服，kefu_demo",
                    color = themeColor,
                    fontSize = 12.sp
                )
                Blank()

                LongOkButton(text = "确认购买") {
                    // Without a login the purchase is not started. formType is switched to "login"
                    // so the login form appears, and a toast explains why.
                    if (!settingViewModel.baseRepository.isLogin()) {
                        settingViewModel.formType = FormType("login")
                        settingViewModel.baseRepository.toast("请先登录")
                        return@LongOkButton
                    }
                    // The callback runs after doPurchase and closes the screen with the same rule
                    // as the other exits.
                    settingViewModel.doPurchase(activity) {
                        if (navHostController !== null) {
                            goBack(navHostController)
                        } else {
                            settingViewModel.reset()
                        }
                    }
                }
                Blank()
                LongCancelButton(text = "返回") {
                    if (navHostController !== null) {
                        goBack(navHostController)
                    } else {
                        settingViewModel.reset()
                    }
                }
               // Opens the membership agreement page through the repository's openUrl.
               LinkText(text = "购买前请查看《会员使用协议》") { settingViewModel.baseRepository.openUrl("https://terms.example/hm/ttimetableVip.html") }
            }
        }

        // Placed after the Column so the login dialog draws on top of the scrolling content.
        if (settingViewModel.formType.isForm("login")) {

            LoginDialog(settingViewModel = settingViewModel)
        }

    }
}

/**
 * One benefit card: an icon followed by a bold label over a smaller grey remark. The padding
 * before mainBg and the padding after it sit on opposite sides of what mainBg applies, spacing
 * cards apart and insetting the content.
 */
@Composable
fun VipItemView(label: String, icon: Int, remark: String) {
    return Row(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .mainBg(12.dp, MaterialTheme.colorScheme.surfaceVariant)
            .padding(10.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {
        // iconSize is given in sp, so the icon scales with the font size.
        IconView(icon = icon, color = themeColor, iconSize = 30.sp)
        Blank(10.dp)
        Column {
            Text(text = label, fontWeight = FontWeight.Medium)
            Text(text = remark, fontSize = 12.sp, color = Color.Gray)
        }

    }
}
