package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composable

/**
 * Row content that emits nothing.
 */
@Composable
internal fun UserDetailSpacedRowContent(viewModel: AppSettingViewModel) {
}
