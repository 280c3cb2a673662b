/*
 * Shows a settings screen for the timetable's time layout: course length, break length, an
 * auto-adjust switch, and the number of courses and begin and end times for each of five day
 * segments. All values come from the ScheduleViewModel's scheduleConfigModel, and every control
 * sends a new or changed model back through viewModel.update. ItemTimeConfig draws one segment. It
 * keeps that segment's times in a remembered snapshot list and writes picker edits both into that
 * list and directly into the model's timeConfigDetail lists. The confirm button blocks saving
 * while any begin or end time is empty; otherwise it saves and navigates back.
 */
package cn.eldalio.timetable.views.time

import android.util.Log
import androidx.compose.foundation.background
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.MyTimeTool
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.store.ktmodel.fetchGroupCourse
import cn.eldalio.timetable.store.ktmodel.fetchGroupCourseTimes
import cn.eldalio.timetable.store.ktmodel.fetchGroupName
import cn.eldalio.timetable.ui.component.form.DoublePickerItemView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.HeaderView
import com.alibaba.fastjson2.JSON

// 课表时间设置
@Composable
fun TimeConfigView(navHostController: NavHostController) {

    // Every control below reads its value from this view model's scheduleConfigModel and passes
    // replacements to update.
    val viewModel = hiltViewModel<ScheduleViewModel>()
    // The context is read here because LocalContext.current is only readable during composition,
    // not inside the button's click lambda where save needs it.
    val context = LocalContext.current

    // The model is read once per composition, so each lambda below builds its copy from the value
    // seen at the last recomposition.
    val scheduleConfigModel = viewModel.scheduleConfigModel

    Scaffold {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)){
            HeaderView(title = "课表时间", goBack = { navHostController.goBack() })
            // The bottom padding comes after verticalScroll, so it adds empty space at the end of
            // the scrolled content.
            Column( modifier = Modifier
                .padding(10.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)) {
                GroupView {
                    // The copy replaces only the chosen field and keeps the rest of the model as
                    // it was.
                    SelectItemView("课程时长", value = scheduleConfigModel.courseTimePeriod, onChange = {
                        viewModel.update(scheduleConfigModel.copy(courseTimePeriod = it))
                    }, options = SelectUtil.CHOOSE_PERIODS)
                    SelectItemView("休息时长", value = scheduleConfigModel.courseTimeGap, onChange = {
                        viewModel.update(scheduleConfigModel.copy(courseTimeGap = it))
                    }, options = SelectUtil.CHOOSE_PERIOD_GAPS)
                    // ItemTimeConfig checks this flag when a begin time changes, to decide whether
                    // the following courses are shifted too.
                    SwitchItemView("根据时长自动调整", scheduleConfigModel.autoChange , onChange = {
                        viewModel.update(scheduleConfigModel.copy(autoChange = it))
                    })
                }

                // The group strings must match the keys handled by ItemTimeConfig's when branches,
                // or course counts and times are not written. maxValue limits the course-count
                // options to 2 for the early and midday groups and 8 for the others.
                ItemTimeConfig(group = "EARLY", scheduleConfigModel, onChange = { data->
                    viewModel.update(data)
                }, maxValue = 2)
                ItemTimeConfig(group = "MORNING", scheduleConfigModel, onChange = {
                    viewModel.update(it)
                }, maxValue = 8)
                ItemTimeConfig(group = "MIDNOON", scheduleConfigModel , onChange = {
                    viewModel.update(it)
                }, maxValue = 2)
                ItemTimeConfig(group = "AFTERNOON", scheduleConfigModel , onChange = {
                    viewModel.update(it)
                }, maxValue = 8)
                ItemTimeConfig(group = "EVENING", scheduleConfigModel , onChange = {
                    viewModel.update(it)
                }, maxValue = 8)
                Blank()

                 BlockView(title = "友情提醒：请务必使用24小时制，不然会影响使用，切记切记") {}

                 Blank()

                LongOkButton(text = "确定") {
                    // 检测是否有空的
                    val flatList = viewModel.scheduleConfigModel.fetchFlatTimeList(false)
                    // Only values exactly equal to the empty string block saving; any other text
                    // passes this check unvalidated.
                    val hasBlank = flatList.any { it.beginTime == ""||it.endTime == "" }
                    if(hasBlank){
                        viewModel.toast("存在时间为空")
                    }else{
                        // Saving comes before navigating back, so the screen is left only after
                        // save has been called.
                        viewModel.save(context)
                        navHostController.goBack()
                    }
                }

            }
        }
    }
}

// 组合输入框控件
@Composable
fun ItemTimeConfig(group:String, model: ScheduleConfigModel, maxValue: Int = 2, onChange:(value:ScheduleConfigModel)->Unit){
    // The course-count options are built from maxValue, so a group offers no more choices than its
    // cap.
    val maxCourses = SelectUtil.makeCourseNumbers(maxValue)
    val courseNum = fetchGroupCourse(group, model)
    val timeList = fetchGroupCourseTimes(group, model)

    // 添加缓存，保存本分组各节课的时间
    val ccModel = remember { mutableStateListOf<TimeConfigModel>() }
    // The cache only grows, and existing entries are never refreshed from the model. An item is
    // appended only when its index equals the current size. For example, a cache of 2 with a
    // timeList of 4 gains entries 2 and 3 and keeps 0 and 1. Lowering the course count leaves
    // extra entries in place.
    timeList.forEachIndexed { index, item ->
        if(ccModel.size == index){
            ccModel.add(item)
        }
    }
    GroupView {
        // The chosen number goes into the matching course-count field. An unknown group passes the
        // model on unchanged.
        SelectItemView("${fetchGroupName(group)}课时数", value = courseNum.toString(),
            onChange = { newValue->
                val newModel = when(group){
                    "MORNING"-> model.copy(morningCourse = newValue)
                    "AFTERNOON"-> model.copy(afternoonCourse = newValue)
                    "MIDNOON"-> model.copy(midnoonCourse = newValue)
                    "EVENING"-> model.copy(eveningCourse = newValue)
                    "EARLY"-> model.copy(earlyCourse = newValue)
                    else -> model
                }
                onChange(newModel)
            }, options = maxCourses)
        // A picker row is drawn only for indices below both courseNum and the cache size, so
        // courses beyond the cached list get no row.
        if(courseNum > 0) {
            Column() {
                (0 until courseNum).forEachIndexed { index, _ ->
                    if(index < ccModel.size){
                        DoublePickerItemView(title = "第${index + 1}节课", startTime = ccModel[index].beginTime,   startTimeChange= {
                            newValue-> run {
                                // 如果自动调整 修改时间要动态做出调整
                                if(model.autoChange){
                                    // In auto mode the edit cascades from the edited course to the
                                    // end of the cache. Each course ends one course period after
                                    // it begins, and the next one begins one gap after that end.
                                    // Editing index 1 in a four-entry cache rewrites entries 1, 2
                                    // and 3 and leaves entry 0 alone.
                                    var beginTime = newValue
                                    var endTime = ""
                                    (index until ccModel.size).forEach {i->
                                        endTime = MyTimeTool.gapTime(beginTime, model.fetchTimeCoursePeriod())
                                        // The loop bound is the cache size, not courseNum. Cached
                                        // entries past the displayed count are shifted as well,
                                        // and the model's list for this group is indexed up to the
                                        // same bound.
                                        ccModel[i] = ccModel[i].copy(beginTime = beginTime, endTime = endTime)
                                        // The model's list elements are changed in place rather
                                        // than copied, so the model instance passed to onChange
                                        // already carries the new times.
                                        when(group){
                                            "EVENING"->{
                                                model.timeConfigDetail.eveningConfigs[i].beginTime = ccModel[i].beginTime
                                                model.timeConfigDetail.eveningConfigs[i].endTime = ccModel[i].endTime
                                            }
                                            "AFTERNOON"->{
                                                model.timeConfigDetail.afternoonConfigs[i].beginTime = ccModel[i].beginTime
                                                model.timeConfigDetail.afternoonConfigs[i].endTime = ccModel[i].endTime
                                            }
                                            "EARLY"->{
                                                model.timeConfigDetail.earlyConfigs[i].beginTime = ccModel[i].beginTime
                                                model.timeConfigDetail.earlyConfigs[i].endTime = ccModel[i].endTime
                                            }
                                            "MIDNOON"->{
                                                model.timeConfigDetail.midnoonConfigs[i].beginTime = ccModel[i].beginTime
                                                model.timeConfigDetail.midnoonConfigs[i].endTime = ccModel[i].endTime
                                            }
                                            "MORNING"->{
                                                model.timeConfigDetail.morningConfigs[i].beginTime = ccModel[i].beginTime
                                                model.timeConfigDetail.morningConfigs[i].endTime = ccModel[i].endTime
                                            }
                                        }
                                        // The next course begins one gap after this one ends,
                                        // which links the chain of consecutive courses.
                                        beginTime =  MyTimeTool.gapTime(endTime, model.fetchCourseGap())

                                    }
                                }else{
                                    // Without auto-adjust only the edited begin time changes; the
                                    // end time and the other courses keep their values.
                                    ccModel[index] = ccModel[index].copy(beginTime = newValue)
                                    when(group){
                                        "EVENING"-> model.timeConfigDetail.eveningConfigs[index].beginTime = ccModel[index].beginTime
                                        "AFTERNOON"-> model.timeConfigDetail.afternoonConfigs[index].beginTime = ccModel[index].beginTime
                                        "EARLY"-> model.timeConfigDetail.earlyConfigs[index].beginTime = ccModel[index].beginTime
                                        "MIDNOON"-> model.timeConfigDetail.midnoonConfigs[index].beginTime = ccModel[index].beginTime
                                        "MORNING"-> model.timeConfigDetail.morningConfigs[index].beginTime = ccModel[index].beginTime
                                    }
                                }
                                // onChange receives the same model instance that was mutated
                                // above, not a copy.
                                onChange(model)

                            }
                        }, endTime = ccModel[index].endTime, endTimeChange = {
                            ccModel[index] = ccModel[index].copy(endTime = it)
                            when(group){
                                "EVENING"-> model.timeConfigDetail.eveningConfigs[index].endTime = ccModel[index].endTime
                                "AFTERNOON"-> model.timeConfigDetail.afternoonConfigs[index].endTime = ccModel[index].endTime
                                "EARLY"-> model.timeConfigDetail.earlyConfigs[index].endTime = ccModel[index].endTime
                                "MIDNOON"-> model.timeConfigDetail.midnoonConfigs[index].endTime = ccModel[index].endTime
                                "MORNING"-> model.timeConfigDetail.morningConfigs[index].endTime = ccModel[index].endTime
                            }
                            onChange(model)
                            Log.d("newValue2", JSON.toJSONString(model))
                        })
                    }
                }
            }
        }
    }
}
