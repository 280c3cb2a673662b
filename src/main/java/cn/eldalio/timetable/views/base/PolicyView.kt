package cn.eldalio.timetable.views.base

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
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.nav.HeaderView

/**
 * Shown for every route other than PrivatePolicy.
 */
private const val USER_POLICY = "欢迎使用极简课程表（以下简称“本应用”），使用前请仔细阅读本协议。\n\n" +
        "1. 本应用为学生提供课程表的记录、显示和提醒。您添加或导入的课表保存在您的手机上。\n" +
        "2. 分享课表时，课表数据会上传到服务器并生成分享码，持有分享码的人可以导入这份课表。\n" +
        "3. 注册账号后可以购买会员。请妥善保管账号和密码，因个人原因泄露账号造成的损失由您自行承担。\n" +
        "4. 会员是一次购买、长期有效的虚拟服务，购买后不支持退款，法律另有规定的除外。\n" +
        "5. 请勿利用本应用从事违法活动，或干扰本应用的正常运行。\n" +
        "6. 本协议更新后会在应用内公布，继续使用即表示您同意更新后的协议。\n\n" +
        "如有疑问，请按帮助文档中的方式联系我们。"

/**
 * Shown only when the route equals Destinations.PrivatePolicy.route.
 */
private const val PRIVATE_POLICY = "我们重视您的隐私，本政策说明极简课程表如何收集和使用您的信息。\n\n" +
        "1. 课表、课程、提醒和小组件设置保存在您的手机上。\n" +
        "2. 只有在您分享课表、从教务系统导入或登录账号时，相关数据才会发送到服务器，只用于完成这些功能。\n" +
        "3. 为了解功能的使用情况，我们会记录随机生成的设备标识和页面访问次数，不包含您的课表内容。\n" +
        "4. 课程提醒和导出到日历需要日历权限，只用于写入和删除本应用创建的日程。\n" +
        "5. 注销账号后，服务器上的账号和会员信息会被删除。\n" +
        "6. 我们不会向第三方出售您的个人信息。\n\n" +
        "如对本政策有疑问，请按帮助文档中的方式联系我们。"

/** 协议正文：route 为 PrivatePolicy 时是隐私政策，否则是用户协议；欢迎对话框里也用它 */
@Composable
fun PolicyText(route: String) {
    // The outer 10dp padding doesn't scroll. The 80dp bottom padding is inside the scroll, so the
    // last lines can scroll up clear of the screen bottom.
    Column(Modifier.padding(10.dp).verticalScroll(rememberScrollState()).padding(bottom = 80.dp)) {
        // A padding of 10 gives about 3.33dp top and bottom through the padding/3 default.
        GroupView(padding = 10.dp) {
            Text(if (route == Destinations.PrivatePolicy.route) PRIVATE_POLICY else USER_POLICY, fontSize = 13.sp, lineHeight = 22.sp)
        }
    }
}

@Composable
private fun PolicyPage(title: String, route: String, navHostController: NavHostController) {
    Scaffold {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            // The back arrow pops the navigation stack.
            HeaderView(title, { navHostController.goBack() })
            PolicyText(route)
        }
    }
}

/**
 * Uses the same PolicyText as the welcome dialog, so both show identical text.
 */
@Composable
fun UserPolicy(navHostController: NavHostController) = PolicyPage("用户协议", Destinations.UserPolicy.route, navHostController)

@Composable
fun PrivatePolicy(navHostController: NavHostController) = PolicyPage("隐私政策", Destinations.PrivatePolicy.route, navHostController)
