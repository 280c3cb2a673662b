/*
 * Picks the link shown beside the user details. The edit link uses UserDetailEditLinkAction and
 * the cancel link uses UserDetailCancelLinkAction, and each is built again on every composition.
 */
package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.nav.SmallLinkText

/**
 * Shows "编辑" while readonly is set and "取消" otherwise.
 */
@Composable
internal fun UserDetailEditToggleContent(readonly: Boolean, viewModel: AppSettingViewModel) {
    if (readonly) {
        SmallLinkText("编辑", onClick = UserDetailEditLinkAction(viewModel))
    } else {
        SmallLinkText("取消", onClick = UserDetailCancelLinkAction(viewModel))
    }
}
