package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.Composer

/**
 * Row content that emits nothing; it only skips its group when there are no changes.
 */
internal class UserDetailSpacedRowContent(
    private val viewModel: AppSettingViewModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // There is no else branch, so this body composes no UI at all.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
