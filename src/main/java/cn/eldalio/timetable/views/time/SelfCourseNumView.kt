/*
 * A settings screen where users give custom names to the numbered class periods of five day
 * groups. SelfCourseNumView takes its config model from a Hilt-provided ScheduleViewModel and
 * shows a switch for makeAliasNum. While the switch is on, it draws one SelfNumberItemConfig per
 * group key, and each edit writes that group's list into config.timeConfigDetail before handing
 * the model back through update. The confirm button saves and navigates back. The reset button
 * opens a confirmation dialog by changing formType.
 */
package cn.eldalio.timetable.views.time

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.store.ktmodel.fetchGroupCourse
import cn.eldalio.timetable.store.ktmodel.fetchGroupCourseTimes
import cn.eldalio.timetable.store.ktmodel.fetchGroupName
import cn.eldalio.timetable.ui.component.form.ConfirmDialog
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.LabelItemView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.nav.HeaderView

/**
 * @description 课程表序号自定义
 */


@Composable
fun SelfCourseNumView(
    navHostController: NavHostController
) {
    val scheduleViewModel: ScheduleViewModel = hiltViewModel()
    // The context is captured here because both the confirm button and the reset dialog pass it to
    // save.
    val ctx = LocalContext.current
    // Each child editor, the confirm button and the reset dialog all work on this same config
    // object, read again on every recomposition.
    val config = scheduleViewModel.scheduleConfigModel
    Scaffold(
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Going back through the header does not call save; only the two buttons below do.
            HeaderView("自定义课程序号", { navHostController.goBack() })
            // The bottom padding comes after verticalScroll, so it adds 80dp of empty space at the
            // end of the scrolled content.
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                GroupView {
                    // Toggling builds a copy that differs only in makeAliasNum. Turning the switch
                    // off therefore hides the editors but leaves the stored alias names untouched.
                    SwitchItemView(title = "重命名课程序号", value = config.makeAliasNum, onChange = {
                        scheduleViewModel.update(config.copy(makeAliasNum = it))
                    })
                }
                GroupView {
                    courseNumTip()
                }
                if (config.makeAliasNum) {
                    // These keys must match the branches of the when in SelfNumberItemConfig. With
                    // any other key, edits would still reach onChange but would never be written
                    // into the model.
                    SelfNumberItemConfig("EARLY", config) {
                        scheduleViewModel.update(it)
                    }
                    SelfNumberItemConfig("MORNING", config) {
                        scheduleViewModel.update(it)
                    }
                    SelfNumberItemConfig("MIDNOON", config) {
                        scheduleViewModel.update(it)
                    }
                    SelfNumberItemConfig("AFTERNOON", config) {
                        scheduleViewModel.update(it)
                    }
                    SelfNumberItemConfig("EVENING", config) {
                        scheduleViewModel.update(it)
                    }
                }
                Blank()
                // The steps run in order: log, toast, save with the context, then leave the
                // screen.
                LongOkButton("确定") {
                    mlog("config", config.timeConfigDetail)
                    scheduleViewModel.toast("保存成功")
                    scheduleViewModel.save(ctx)
                    navHostController.goBack()
                }
                if (config.makeAliasNum) {
                    Blank()
                    // This only sets formType to a delete form; the dialog at the bottom of the
                    // Scaffold reacts to that state.
                    LongCancelButton(text = "重置课程序号", onClick = {
                        scheduleViewModel.formType = FormType.delete(1)
                    })
                }
            }
        }
        if (scheduleViewModel.formType.isDelete()) {
            // Reset clears aliases in place on the current detail object, pushes the same config
            // back and saves it, as the page's 确定 does.
            ConfirmDialog(content = "确定要重置课程序号？", onOk = {
                config.timeConfigDetail.resetAliasName()
                scheduleViewModel.update(config)
                scheduleViewModel.save(ctx)
                navHostController.goBack()
            }, onCancel = {
                scheduleViewModel.formType = FormType()
            })
        }
    }
}

/**
 * Shows one text field per period of a group, backed by a remembered list. Each change rewrites
 * the group's list in the model and passes the same model to onChange.
 */
@Composable
fun SelfNumberItemConfig(
    group: String,
    model: ScheduleConfigModel,
    onChange: (ScheduleConfigModel) -> Unit
) {
    // courseNum sets how many fields to draw, while list supplies the period entries that hold
    // aliasName.
    val courseNum = fetchGroupCourse(group, model)
    val list = fetchGroupCourseTimes(group, model)
    // Because the list is remembered, typed names survive recomposition. The loop below fills it
    // only on the first pass: with 4 entries it adds all 4, and later passes add nothing.
    val ccModel = remember { mutableStateListOf<TimeConfigModel>() }
    for (item in list) {
        if (ccModel.size < list.size) {
           ccModel.add(item)
        }
    }
    // When courseNum is zero or negative, the whole group, label included, is left out.
    if (courseNum > 0) {
        GroupView {
            LabelItemView(fetchGroupName(group))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A field is drawn only for periods that have an entry. For example, courseNum 6
                // with 4 entries shows four fields.
                for (i in 0 until courseNum) {
                    if (i < ccModel.size) {
                        // Titles count from one, so i = 0 shows 第1节课.
                        InputItemView(
                            title = "第${i + 1}节课",
                            value = ccModel[i].aliasName,
                            onChange = {
                                ccModel[i] = ccModel[i].copy(aliasName = it)
                                when (group) {
                                    "EARLY" -> {
                                        // The group key selects which detail list is replaced by
                                        // the remembered list. The mutated model is then passed to
                                        // onChange.
                                        model.timeConfigDetail.earlyConfigs = ccModel
                                    }
                                    "MORNING" -> {
                                        model.timeConfigDetail.morningConfigs = ccModel
                                    }
                                    "MIDNOON" -> {
                                        model.timeConfigDetail.midnoonConfigs = ccModel
                                    }
                                    "AFTERNOON" -> {
                                        model.timeConfigDetail.afternoonConfigs = ccModel
                                    }
                                    "EVENING" -> {
                                        model.timeConfigDetail.eveningConfigs = ccModel
                                    }
                                }
                                mlog("ccModel", group, ccModel, model)
                                onChange(model)
                            })
                    }
                }
            }
        }
    }
}
