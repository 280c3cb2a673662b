/*
 * Wraps the user-detail actions in a TwoColumnView and passes the same view model through
 * unchanged.
 */
package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.nav.TwoColumnView

@Composable
internal fun UserDetailBodyContent(viewModel: AppSettingViewModel) {
    TwoColumnView {
        UserDetailActionsContent(viewModel)
    }
}
