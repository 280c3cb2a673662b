/*
 * Shows every schedule config from the view model and runs a two-step form flow over them. Tapping
 * an item sets the form to a long-press state, which shows an action sheet. Choosing delete in
 * that sheet switches it to a delete state, which shows a confirmation dialog. The view model's
 * formType records which form is open and which item it edits, and reset closes either form.
 * focusGroup, set on each tap, records whether the tapped item is the default config, and it
 * switches the sheet's labels and actions.
 */
package cn.eldalio.timetable.views.manage

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.Destinations

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.component.form.BottomSheet
import cn.eldalio.timetable.ui.component.form.DeleteDialog
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SheetModel
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.theme.themeColor

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScheduleManageView(
    navHostController: NavHostController,
) {
    var viewModel: ScheduleManageViewModel = hiltViewModel()
    // This line runs on every recomposition of this composable, not only on the first one.
    viewModel.tryInit()
    val context = LocalContext.current

    // Repository toasts are wrapped here so the sheet actions below can show short messages.
    fun toast(message: String) {
        viewModel.baseRepository.toast(message)
    }

        Scaffold {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                HeaderView(title = "课表管理", goBack = { goBack(navHostController) })
                // 主体信息
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                ) {
                    for (model in viewModel.scheduleConfigList) {
                        // A tap and a long press both open the same action sheet. Both also
                        // set focusGroup, from whether this item is the default config. The
                        // sheet's labels and actions read that flag.
                        GroupView(
                            modifier = Modifier.combinedClickable(
                                onLongClick = {
                                    viewModel.on(FormType.longPress(model))
                                    viewModel.focusGroup =
                                        (model.uuid == viewModel.defaultConfig.uuid)
                                },
                                onClick = {
                                    viewModel.on(FormType.longPress(model))
                                    viewModel.focusGroup =
                                        (model.uuid == viewModel.defaultConfig.uuid)
                                }
                            ),
                        ) {
                            groupItemContent(model, viewModel)
                        }
                    }
                    Blank()
                    LongOkButton(text = "新建课表") {
                        navHostController.navigate(Destinations.NewSchedule.route)
                    }
                }
            }
            // 课表操作弹窗
            if (viewModel.isForm("LONG_PRESS")) {
                // The cast relies on the click handlers above, which always put a
                // ScheduleConfigModel into the long-press form; any other editItem type would
                // throw here.
                val scheduleConfigModel = viewModel.formType.editItem as ScheduleConfigModel
                // For the default config, the first entry only shows a toast. For any other
                // config, it makes that config current and reopens this screen.
                val option = listOf(
                    SheetModel(
                        ifv(viewModel.focusGroup, "设置课表名称", "设置为当前课表"),
                        themeColor,
                        action = {
                            if (viewModel.focusGroup){
                                toast("已在当前课表")
                            }else{
                                // Saves the chosen uuid as the current schedule before navigating,
                                // so the reopened screen comes after the change.
                                viewModel.baseRepository.setCurrentUuid(scheduleConfigModel.uuid)
                                // popUpTo Home removes the entries above Home before this route is
                                // pushed again, so repeated switches leave Home and one manage
                                // screen instead of a growing stack.
                                navHostController.navigate(Destinations.ScheduleManage.route){
                                    popUpTo(Destinations.Home.route)
                                }
                            }
                        },
                    ),
                    SheetModel("删除课表", MaterialTheme.colorScheme.error,
                        action = {
                            if (viewModel.focusGroup){
                                // The active config can't be deleted. For any other config, the
                                // form moves from long-press to delete, which hides the sheet and
                                // shows the dialog below with the same item.
                                toast("当前激活课表不允许删除")
                            }else{
                                viewModel.on(FormType.delete(scheduleConfigModel))
                            }
                        }),
                )


                // Dismissing the sheet resets the form, so no action runs and focusGroup is left
                // as it was until the next tap.
                BottomSheet(
                    title = scheduleConfigModel.name.toString(),
                    onDismiss = { viewModel.reset() },
                    sheets = option
                )
            }
            // 删除确认
            if (viewModel.isForm("DELETE")) {
                // The dialog stays open until the repository calls back. reset runs only inside
                // that callback, not right after the delete request.
                DeleteDialog(
                    onOk = {
                        viewModel.baseRepository.delCourseConfig((viewModel.formType.editItem as ScheduleConfigModel).uuid){
                            viewModel.reset()
                        }
                    },
                    onCancel = {
                        viewModel.reset()
                    }
                )
            }
        }
}

// 课表列表中的一项：名称（当前课表带标记）与周数、开学日期
@Composable
private fun groupItemContent(model: ScheduleConfigModel, viewModel: ScheduleManageViewModel) {
    // The current marker is added by comparing uuids, so a config named A that is the default
    // shows as A（当前课表）.
    Text(model.name + ifv(model.uuid == viewModel.defaultConfig.uuid, "（当前课表）", ""), color = MaterialTheme.colorScheme.primary)
    // The subtitle shows the total weeks and the first-week date exactly as the model holds them.
    Text("共${model.totalWeeks}周，开学日期 ${model.firstWeekTime}", color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
}
