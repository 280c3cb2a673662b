/*
 * Renders the backup screen, with a header, an explanation card, an optional backup name field, a
 * button that creates a backup, and the list of existing backups. All screen state lives in a
 * BackupRestoreViewModel supplied by Hilt. The composable reads backupReason, backups, loading and
 * formType from it, and writes back through on, reset, createBackup, restore and delete. A long
 * press on a row sets a long-press form that opens a bottom sheet. Each sheet action switches the
 * form to a restore or delete key, which shows a confirmation dialog. Accepting that dialog runs
 * the operation and Cancel resets the form.
 */
package cn.eldalio.timetable.views.share

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.PRESS
import cn.eldalio.timetable.store.ktmodel.ScheduleBackupItemModel
import cn.eldalio.timetable.ui.component.form.BottomSheet
import cn.eldalio.timetable.ui.component.form.DeleteDialog
import cn.eldalio.timetable.ui.component.form.FormInput
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SheetModel
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.theme.themeColor

/**
 * These form keys are used only by this screen. The sheet actions set them and the dialog checks
 * read them back, so both sides must use these same constants.
 */
private const val BACKUP_DELETE = "backup_delete"
private const val BACKUP_RESTORE = "backup_restore"

// 备份还原页：备份当前课表，还原与删除已有备份
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BackupRestoreView(navHostController: NavHostController) {
    // hiltViewModel ties the instance to the current navigation back stack entry, so the typed
    // name and the list survive recomposition while this screen stays on the stack.
    val viewModel: BackupRestoreViewModel = hiltViewModel()
    // The Scaffold's content padding is ignored. The dialogs are declared after the main column so
    // they draw over it.
    Scaffold { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            HeaderView("备份还原", goBack = { navHostController.goBack() })
            // The bottom padding sits inside verticalScroll, so it adds 80dp of empty space at the
            // end of the scrolled content rather than shrinking the viewport.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
            ) {
                GroupView(padding = 10.dp, content = {
                    Text(
                        text = "课表一键导出，克隆当前课表和备份你格式、随时加载备份如初始化，相当于一键还原原始状态",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                    )
                    backupRestoreLambda1()
                })
                Blank()
                // The field caps input at 10 characters and writes every change straight into
                // viewModel.backupReason. It has no local copy, so the view model is the single
                // source of the name.
                GroupView(content = {
                    FormInput(
                        label = "备份名称",
                        placeholder = "请输入备份名称（选填）",
                        maxLength = 10,
                        initialValue = viewModel.backupReason,
                        setValue = { backupReason -> viewModel.backupReason = backupReason },
                    )
                })
                Blank()
                // createBackup takes no arguments from here. Any name typed above can reach the
                // backup only through viewModel.backupReason.
                LongOkButton(text = "立即备份当前课表") {
                    viewModel.createBackup()
                }
                Blank()
                Text(
                    text = "备份列表",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.primary,
                )
                Blank(6.dp)
                // When the list is empty a single placeholder card replaces the rows, so neither
                // row gesture can fire.
                if (viewModel.backups.isEmpty()) {
                    GroupView(padding = 14.dp, content = {
                        Text(
                            text = "暂无备份，先导出一份当前课表。",
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    })
                } else {
                    // One card is drawn per backup, in the order of viewModel.backups. The rows
                    // are not keyed, so Compose matches them to earlier compositions by position.
                    for (item in viewModel.backups) {
                        // combinedClickable is the reason for the ExperimentalFoundationApi
                        // opt-in. A tap marks this row's item as pressed and a long press opens
                        // its sheet.
                        GroupView(
                            modifier = Modifier.combinedClickable(
                                onLongClick = {
                                    viewModel.on(FormType.longPress(item))
                                },
                                onClick = {
                                    viewModel.on(FormType(PRESS, item))
                                },
                            ),
                            content = {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(10.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // weight(1f) gives the text column all of the row's width.
                                    Column(
                                        modifier = Modifier.weight(1f),
                                    ) {
                                        Text(
                                            text = item.scheduleName,
                                            fontSize = 15.sp,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            fontWeight = FontWeight.Medium,
                                        )
                                        Blank(4.dp)
                                        // The subtitle joins the backup time and course count. For
                                        // example, with courseCount 12 it reads "<backupTime>  ·
                                        // 12 门课程".
                                        Text(
                                            text = "${item.backupTime}  ·  ${item.courseCount} 门课程",
                                            fontSize = 12.sp,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
        // The loading overlay depends only on viewModel.loading. It can therefore appear on top of
        // any sheet or dialog that is open at the same time.
        if (viewModel.loading) {
            LoadingDialog()
        }
        // The sheet shows only when the current form type is the literal "LONG_PRESS". That string
        // must match the type set by FormType.longPress in the row handler above, or a long press
        // opens nothing.
        if (viewModel.isForm("LONG_PRESS")) {
            // The cast requires editItem to be a ScheduleBackupItemModel whenever this form is
            // active. Every form set in this file carries an item taken from viewModel.backups,
            // which meets that requirement.
            val data = viewModel.formType.editItem as ScheduleBackupItemModel
            BottomSheet(
                data.scheduleName,
                onDismiss = {
                    viewModel.reset()
                },
                sheets = listOf(
                    SheetModel(
                        name = "恢复这份备份",
                        color = themeColor,
                        action = {
                            viewModel.on(FormType(BACKUP_RESTORE, data))
                        },
                    ),
                    SheetModel(
                        name = "删除这份备份",
                        color = MaterialTheme.colorScheme.error,
                        action = {
                            viewModel.on(FormType(BACKUP_DELETE, data))
                        },
                    ),
                ),
            )
        }
        // On accept, the confirmed item is marked pressed, which closes this dialog, and then
        // restored. Cancel only closes the form.
        if (viewModel.isForm(BACKUP_RESTORE)) {
            // data is read when the dialog composes, so onOk restores exactly the backup named in
            // the message. This holds even though the form is switched to PRESS first.
            val data = viewModel.formType.editItem as ScheduleBackupItemModel
            DeleteDialog(
                content = "确定恢复「${data.scheduleName}」在${data.backupTime}创建的备份吗？恢复后当前课表会被覆盖。",
                onOk = {
                    viewModel.on(FormType(PRESS, data))
                    viewModel.restore(data)
                },
                onCancel = {
                    viewModel.reset()
                },
            )
        }
        // On accept, the confirmed item is marked pressed, then deleted. Cancel only closes the
        // form.
        if (viewModel.isForm(BACKUP_DELETE)) {
            // As with restore, the item is captured at composition and passed to delete. The
            // dialog text names no backup, so the sheet title shown just before it is the only
            // place the user saw which one.
            val data = viewModel.formType.editItem as ScheduleBackupItemModel
            DeleteDialog(
                content = "确定删除这份备份吗？删除后无法找回。",
                onOk = {
                    viewModel.on(FormType(PRESS, data))
                    viewModel.delete(data)
                },
                onCancel = {
                    viewModel.reset()
                },
            )
        }
    }
}
