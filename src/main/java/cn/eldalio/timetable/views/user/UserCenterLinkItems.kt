/*
 * Renders the user center's link rows, each navigating through the given controller, with some
 * rows shown only under a repository flag or debug mode.
 */
package cn.eldalio.timetable.views.user

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.ui.component.form.LinkItemView

@Composable
internal fun UserCenterLinkItems(
    viewModel: UserCenterViewModel,
    navHostController: NavHostController
) {

    // This row appears only while the repository's courseHelper flag is true; the three rows after
    // it always show, in this order.
    if (viewModel.baseRepository.courseHelper) {
        LinkItemView("代做课表服务", CourseHelperServiceAction(navHostController))
    }
    LinkItemView("App使用文档", UsageDocsAction(navHostController))
    LinkItemView("App隐私政策", PrivacyPolicyAction(navHostController))
    LinkItemView("用户使用协议", UserAgreementAction(navHostController))
    // Only offered while debugging is enabled: opens the test-data screen
    if (viewModel.isDebug()) {
        LinkItemView("复制数据") {
            navHostController.navigate(Destinations.TestData.route)
        }
    }
}
