/*
 * Renders the user-detail action area: a 10.dp-spaced vertical row filled by
 * UserDetailSpacedRowContent, then a large hollow log-out tag whose click sets the log-out form
 * type.
 */
package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import cn.eldalio.timetable.ui.component.nav.TagView
import cn.eldalio.timetable.ui.component.nav.VerticalRow
import cn.eldalio.timetable.ui.theme.deleteColor

@Composable
internal fun UserDetailActionsContent(viewModel: AppSettingViewModel) {
    VerticalRow(space = 10.dp) {
        UserDetailSpacedRowContent(viewModel)
    }
    TagView("退出登录", big = true, color = deleteColor, hollow = true, onClick = UserDetailLogOutTagAction(viewModel))
}
