package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

import cn.eldalio.timetable.ui.component.nav.TwoColumnView

/**
 * Composable body for the user detail screen: a two-column layout whose content is the actions
 * area.
 */
internal class UserDetailBodyContent(
    private val viewModel: AppSettingViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    281005708,
                    changed,
                    -1,
                    "cn.eldalio.timetable.views.vip.UserDetailView.<anonymous>.<anonymous> (UserDetailView.kt:47)",
                )
            }
            // The key passed here matches the trace key used inside UserDetailActionsContent,
            // tying the wrapped lambda to that group.
            TwoColumnView(
                null,
                0f,
                0f,
                composableLambda(
                    composer,
                    -770952699,
                    true,
                    UserDetailActionsContent(viewModel),
                ),
                composer,
                3072,
                7,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
