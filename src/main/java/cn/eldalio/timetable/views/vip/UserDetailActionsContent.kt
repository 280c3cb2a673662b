package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.dp

import cn.eldalio.timetable.ui.component.nav.TagView
import cn.eldalio.timetable.ui.component.nav.VerticalRow
import cn.eldalio.timetable.ui.theme.deleteColor

/**
 * Composable body for the actions area: a spaced vertical row followed by a log-out tag styled
 * with the delete color.
 */
internal class UserDetailActionsContent(
    private val viewModel: AppSettingViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 of the changed mask set with no other change bits means nothing changed, so the
        // whole group is skipped while the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -770952699,
                    changed,
                    -1,
                    "cn.eldalio.timetable.views.vip.UserDetailView.<anonymous>.<anonymous>.<anonymous> (UserDetailView.kt:48)",
                )
            }
            // The row's content is wrapped with a fixed key so the same lambda instance is reused
            // across recompositions.
            VerticalRow(
                null,
                0f,
                10.dp,
                composableLambda(
                    composer,
                    1150379919,
                    true,
                    UserDetailSpacedRowContent(viewModel),
                ),
                composer,
                3456,
                3,
            )
            // Tapping the tag only switches the form type to "logOut"; it does not log out
            // directly.
            TagView(
                "退出登录",
                0L,
                false,
                0f,
                true,
                deleteColor,
                true,
                UserDetailLogOutTagAction(viewModel),
                composer,
                1794054,
                14,
            )
            // Trace end is guarded the same way as trace start so the events stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
