/*
 * Collects the details needed to import a schedule that arrives as a JSON string, then performs
 * the import. Form fields read and write state held in ImportViewModel, so the fields keep their
 * values across recompositions. When the user confirms, the screen checks the required fields and
 * then, in a coroutine, parses ShareData and its nested config. It overrides the name, start date
 * and, optionally, the class-time fields before passing the result to baseRepository.doImport. In
 * cover mode it then saves the schedule list minus the previous default, and finally restarts
 * MainActivity as a fresh task.
 */
package cn.eldalio.timetable

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.lib.MyDateTool
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.component.form.DatePickerItemView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.SmallTipText
import cn.eldalio.timetable.ui.theme.PlanTheme
import cn.eldalio.timetable.ui.theme.deleteColor
import com.alibaba.fastjson2.JSON
import java.util.Date
import kotlinx.coroutines.launch

@Composable
fun ImportView(activity: Activity, importData: String) {
    // The Hilt-provided ViewModel owns all form state, so every field below both reads from and
    // writes back to it.
    val viewModel = hiltViewModel<ImportViewModel>()
    PlanTheme(isSystemInDarkTheme()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderView(title = "教务导入-完善信息", goBack = { activity.finish() }) {}
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GroupView {
                    SelectItemView(
                        "导入方式",
                        value = viewModel.importMode,
                        onChange = {
                            viewModel.importMode = it
                            if (it == "cover" && viewModel.name == "") {
                                // Prefilling happens only while the name is still empty, so a name
                                // the user already typed is kept; in that case beginDate is
                                // replaced by focusSchedule's first-week time whatever it held.
                                viewModel.name = viewModel.focusSchedule.name
                                viewModel.beginDate = viewModel.focusSchedule.firstWeekTime
                            }
                        },
                        options = SelectUtil.COVER_MODES
                    )
                    InputItemView(
                        title = "课表名称",
                        value = viewModel.name,
                        onChange = {
                            viewModel.name = it
                        }
                    )
                    DatePickerItemView(title = "开学日期", value = viewModel.beginDate, onChange = {
                        viewModel.beginDate = it
                    })
                    SwitchItemView(
                        value = viewModel.fromResolve,
                        title = "从已有课表复制课表时间",
                        onChange = {
                            viewModel.fromResolve = it
                        }
                    )
                    // The source-schedule picker appears only while copying is switched on;
                    // otherwise a tip tells the user to edit class times by hand.
                    if (viewModel.fromResolve) {
                        SelectItemView(
                            "从哪个课表复制时间",
                            value = viewModel.fromId,
                            options = viewModel.oldSchedules,
                            onChange = {
                                viewModel.fromId = it
                                viewModel.makeShowTime()
                            }
                        )
                        // The focusInfo text is shown only once timeList holds entries, so
                        // choosing a source with no times shows nothing here.
                        if (viewModel.timeList.isNotEmpty()) {
                            Text(
                                text = viewModel.focusInfo,
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 11.sp
                            )
                        }
                    } else {
                        SmallTipText("导入课表后，请自行修改上下课时间")
                    }
                }
                // BlockView is used purely as a notice; its click handler does nothing.
                BlockView(
                    title = "1.导入前，请务必在上个解析页面底部，查看是否解析正确，是否有课程信息缺失，而不是导入完成后再来吐槽为啥课程导入不成功, 我们不解析课程上下课时间，你可以选择从已有课表复制时间到导入课表",
                    color = deleteColor,
                    onClick = {}
                )
                Blank()
                BlockView(
                    title = "2.导入后，我们会在首页默认显示全部课程，你可以点击首页底部的提示，只显示当前周课程",
                    color = deleteColor,
                    onClick = {}
                )
                Blank()
                // Checks run in order (name, then start date, then a source schedule only when
                // copying is on); the first failure shows a toast and nothing is imported.
                LongOkButton(text = "确定导入", onClick = {
                    if (viewModel.name == "") {
                        viewModel.baseRepository.toast("课表名称不能为空")
                    } else if (viewModel.beginDate == "") {
                        viewModel.baseRepository.toast("开学日期不能为空")
                    } else if (viewModel.fromResolve && viewModel.fromId == "") {
                        viewModel.baseRepository.toast("请选择一个课表作为课表时间来源")
                    } else {
                        // The import runs in viewModelScope, so it is tied to the ViewModel's
                        // lifetime rather than to this composition.
                        viewModel.viewModelScope.launch {
                            // The default config is read before doImport, so its uuid identifies
                            // the schedule that was default before this import.
                            val focus = viewModel.scheduleRepository.getDefaultConfig()
                            val shareData =
                                JSON.parseObject(importData, ShareData::class.java).let { it ?: ShareData() }
                            // The schedule config travels inside ShareData as its own JSON string,
                            // so it is parsed separately, with a default model as the fallback.
                            val config = JSON.parseObject(shareData.config, ScheduleConfigModel::class.java).let {
                                it ?: ScheduleConfigModel()
                            }
                            config.name = viewModel.name
                            // copy class times from the schedule chosen above (fromId)
                            if (viewModel.fromResolve) {
                                // When copying is on, the morning, midnoon, afternoon, early and
                                // evening course fields and timeConfigDetail are all taken from
                                // focusSchedule, replacing whatever the imported config carried.
                                val from = viewModel.focusSchedule
                                config.morningCourse = from.morningCourse
                                config.midnoonCourse = from.midnoonCourse
                                config.afternoonCourse = from.afternoonCourse
                                config.earlyCourse = from.earlyCourse
                                config.eveningCourse = from.eveningCourse
                                config.timeConfigDetail = from.timeConfigDetail
                            }
                            // User-entered values override the imported ones: the start date,
                            // fullCourse forced to true, and a creation timestamp taken from the
                            // current time.
                            config.firstWeekTime = viewModel.beginDate
                            config.fullCourse = true
                            config.gmtCreate = MyDateTool.toDateTimeString(Date())
                            // The edited config is serialised back into ShareData, because
                            // ShareData holds it as a string, not as an object.
                            shareData.config = JSON.toJSONString(config)
                            viewModel.baseRepository.doImport(shareData)
                            // In cover mode every schedule except the one that was default before
                            // the import is passed back to saveAll.
                            if (viewModel.importMode == "cover") {
                                val schedules = viewModel.scheduleRepository.listAll()
                                    .filter { it.uuid != focus.uuid }
                                viewModel.scheduleRepository.saveAll(schedules)
                            }
                            // CLEAR_TASK together with NEW_TASK removes the existing activity
                            // stack, including this screen, so MainActivity starts as the new
                            // root.
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(intent)
                        }
                    }
                })
            }
        }
    }
}
