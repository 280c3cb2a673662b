package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Ref

import cn.eldalio.timetable.ui.component.nav.SmallLinkText

/**
 * Shows "编辑" while readonly is set and "取消" otherwise; readonly is a shared ref, so its value is
 * read at composition time.
 */
internal class UserDetailEditToggleContent(
    private val readonly: Ref.BooleanRef,
    private val viewModel: AppSettingViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -783752090,
                    changed,
                    -1,
                    "cn.eldalio.timetable.views.vip.UserDetailView.<anonymous>.<anonymous> (UserDetailView.kt:70)",
                )
            }
            // Each branch has its own replaceable group key so switching between the links
            // replaces the slot rather than reusing it.
            if (readonly.element) {
                composer.startReplaceableGroup(239691624)
                SmallLinkText(
                    "编辑",
                    0f,
                    0L,
                    UserDetailEditLinkAction(viewModel),
                    composer,
                    6,
                    6,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(239691777)
                SmallLinkText(
                    "取消",
                    0f,
                    0L,
                    UserDetailCancelLinkAction(viewModel),
                    composer,
                    6,
                    6,
                )
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
