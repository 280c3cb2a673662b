/*
 * Shows an upgrade-notes entry and its dialog, both driven by MasterViewModel state. The entry
 * appears only while showUpgrade is true. Clicking it sets formType to "upgradeInfo", and that
 * value is what opens the dialog, whose confirm calls setReadUpgrade.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.TipDialog
import cn.eldalio.timetable.views.main.MasterViewModel

@Composable
fun MakeUpgradeView(
    viewModel: MasterViewModel,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The entry and the Blank spacer after it are shown or hidden together.
        if (viewModel.showUpgrade) {
            BlockView(
                title = "版本更新说明",
                2.dp,
                onClick = {
                    viewModel.formType = FormType(type = "upgradeInfo")
                }
            )
            Blank()
        }
        // The dialog is keyed on formType alone, so it opens whenever anything sets "upgradeInfo".
        // Its title embeds the current version read from baseRepository.
        if (viewModel.formType.type == "upgradeInfo") {
            TipDialog(
                title = "新版本v${ viewModel.baseRepository.getCurrentVersion() }更新说明",
                tip =  "1.修复课程同步到日历后消失问题（包括课程提醒和日历同步）\n" +
                        "2.修复删除本周课程bug\n" +
                        "2.新增同步课程（开启编辑后可看到）\n" +
                        "3.新增课程配色（开启编辑后可看到）",
                onConfirm = {
                    viewModel.setReadUpgrade()
                },
            )
        }
    }
}
