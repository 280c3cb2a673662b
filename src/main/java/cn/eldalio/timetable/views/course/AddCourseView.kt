/*
 * Builds the screen for adding or editing courses. It reads navigation arguments and picks one of
 * four initialisation paths on AddCourseViewModel, then shows two kinds of section. One is a
 * shared block for the name, short name, colours and a live preview, all held in baseCourse. The
 * other is one editable block per entry of listCourse, each entry being its own time slot. Most
 * edits go through the view model's update, updateOne or copy, while delete and the "same as
 * above/below" action change listCourse in place. The confirm button runs saveData, which
 * validates and fills defaults before calling save and navigating back.
 */
package cn.eldalio.timetable.views.course

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.VERTICAL_GAP
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.form.ColorSelectItemView
import cn.eldalio.timetable.ui.component.form.CourseNumberPickerView
import cn.eldalio.timetable.ui.component.form.FixWeekPickerView
import cn.eldalio.timetable.ui.component.form.GroupTitleView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SelfCourseTime
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.theme.themeColor

// 增加/编辑课程
@Composable
fun AddCourseView(
    navHostController: NavHostController,
    arguments: Bundle?
) {

    val context = LocalContext.current
    // hiltViewModel() returns the same view model across recompositions of this destination, so
    // the state read below survives redraws.
    val courseViewModel: AddCourseViewModel = hiltViewModel()

    // 获取页面参数和课表配置
    val scheduleConfigModel = courseViewModel.scheduleConfigModel
    // A missing Bundle or key falls back to "", 0 or false. The checks below test these in order:
    // a model JSON wins over idxList. The edit flag only matters when idxList is present, where it
    // selects initByIdxWithEdit, which also gets fixWeek and full. With no arguments at all,
    // initEmpty runs.
    val modelJson = arguments?.getString("model") ?: ""
    val idxListStr = arguments?.getString("idxList") ?: ""
    val fixWeek = arguments?.getInt("fixWeek") ?: 0
    val edit = arguments?.getBoolean("edit") ?: false
    val full = arguments?.getBoolean("full") ?: false

    // 初始化数据
    if (modelJson != "") courseViewModel.initByOne(modelJson)
    else if(idxListStr != "" && edit) courseViewModel.initByIdxWithEdit(idxListStr, fixWeek, full)
    else if(idxListStr != "") courseViewModel.initByIdx(idxListStr, fixWeek)
    else courseViewModel.initEmpty()

    // 获取数据
    val baseCourse = courseViewModel.baseCourse
    // Each entry is identified by its position in this list, and the add, delete and copy actions
    // below all address entries by that index.
    val listCourse = courseViewModel.listCourse

    // 逻辑
    fun saveData(): Boolean {
        // Only an exactly empty name is rejected, so a name of spaces passes this check.
        if (baseCourse.name == "") {
            courseViewModel.toast("课程名称不能为空")
            return false
        }
        // The blank short name is set directly on baseCourse instead of through update, so the
        // saved course always has a short name. For example, a name "高等数学" with no short name
        // saves as "高等数学" for both.
        if (baseCourse.shortName == "") {
            baseCourse.shortName = baseCourse.name
        }
        // forEachIndexed is inline, so the return false inside the lambda leaves saveData itself
        // and stops at the first entry with no weeks selected.
        listCourse.forEachIndexed { idx, course ->
            if (course.fixWeeks.isEmpty()) {
                // The index is shown 1-based, so the entry at idx 1 produces "第2个课程的上课周数为空".
                val tips = "第${idx + 1}个课程的上课周数为空"
                courseViewModel.toast(tips)
                return false
            }
        }
        Log.d("qz", "refresh")
        // Reached only after both checks pass, so save never runs with an empty name or an entry
        // without weeks.
        courseViewModel.save()
        return true
    }

    // 界面布局
    Scaffold {
        // Fills the Scaffold and puts the header above a scrolling form.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // 头部
            HeaderView(
                title = "设置课程",
                goBack = {
                    goBack(navHostController)
                }
            )

            // 界面
            Column( // 外边距
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // 名字颜色设置
                GroupView {
                    // 课程全称
                    InputItemView(
                        title = "课程全称",
                        value = baseCourse.name,
                        defaultInputs = courseViewModel.commonCourseNames,
                        onChange = {courseViewModel.update(baseCourse.copy(name = it))}
                    )
                    // 课程简称
                    InputItemView(
                        title = "课程简称",
                        value = baseCourse.shortName,
                        onChange = {courseViewModel.update(baseCourse.copy(shortName = it))},
                        defaultInputs = if(baseCourse.name != "") listOf(baseCourse.name) else listOf()
                    )
                    // 课程颜色
                    ColorSelectItemView(
                        title = "课程颜色",
                        value = baseCourse.color,
                        isText = true,
                        onChange = {courseViewModel.update(baseCourse.copy(color = it))}
                    )
                    // 背景颜色
                    ColorSelectItemView(
                        title = "背景颜色",
                        value = baseCourse.backgroundColor,
                        onChange = {courseViewModel.update(baseCourse.copy(backgroundColor = it))}
                    )
                    // 预览
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = VERTICAL_GAP),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ){
                        // When the name is empty, the preview shows placeholder text. It uses the
                        // chosen text and background colours so the user sees the final look of
                        // the course block.
                        Text(
                            text = ifv(baseCourse.name == "", "预览课程", baseCourse.name),
                            modifier = Modifier
                                .radius(6.dp)
                                .background(color(baseCourse.backgroundColor))
                                .padding(vertical = 5.dp, horizontal = 10.dp),
                            color = color(baseCourse.color),
                            fontSize = 14.sp
                        )
                    }
                }
                // Separates the shared name and colour block from the per-entry blocks.
                Spacer(modifier = Modifier.size(5.dp))

                // 课程时间设置
                listCourse.forEachIndexed { idx, course ->
                    GroupTitleView(
                        "课程信息",
                        {
                            // 复制课程操作
                            Row (
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // 复制
                                Text(
                                    text = "复制",
                                    modifier = Modifier.clickable {
                                        // Passes both the position and the entry as currently
                                        // rendered, letting the view model decide where the
                                        // duplicate goes.
                                        courseViewModel.copy(idx, course)
                                    },
                                    color = themeColor,
                                    fontSize = 12.sp
                                )
                                // Spaces the copy link from the delete and "same as" links that
                                // follow.
                                Spacer(modifier = Modifier.size(10.dp))
                                // 删除
                                if (listCourse.size > 1) {
                                    // Delete and "same as" appear only when there are at least two
                                    // entries, so this button can never empty the list. The lambda
                                    // is remembered per list and index, so it is rebuilt when
                                    // either changes.
                                    val onDelete: () -> Unit = remember(listCourse, idx) {
                                        {
                                            // Removes the entry directly from the shared list
                                            // rather than through a view-model method.
                                            listCourse.removeAt(idx)
                                        }
                                    }

                                    // Shown in the theme's error colour to mark it as destructive.
                                    Text(
                                        text = "删除",
                                        modifier = Modifier.clickable(onClick = onDelete),
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 12.sp
                                    )
                                    // Spaces the delete link from the "same as" link.
                                    Spacer(modifier = Modifier.size(10.dp))
                                    // 同上/同下
                                    Text(
                                        text = ifv(idx == 0, "同下", "同上"),
                                        modifier = Modifier.clickable {
                                            // The first entry copies from the one after it ("同下")
                                            // and every other entry copies from the one before it
                                            // ("同上"). For example, idx 0 reads index 1 and idx 3
                                            // reads index 2. Index 1 always exists here because
                                            // this code runs only when the list has more than one
                                            // entry.
                                            val preIdx = ifv(idx == 0, idx + 1, idx - 1)
                                            // Reads the live element rather than the loop's
                                            // course, so fields edited since this composition are
                                            // kept.
                                            val currentOne = listCourse[idx]
                                            val preOne = listCourse[preIdx]
                                            // Teacher, room, class and weeks come from the
                                            // neighbour, while weekday, course numbers and custom
                                            // times stay as they were.
                                            listCourse[idx] = currentOne.copy(
                                                teacher = preOne.teacher,
                                                classRoom = preOne.classRoom,
                                                className = preOne.className,
                                                fixWeeks = preOne.fixWeeks,
                                            )
                                            // Assigns the list back to the view model after the
                                            // element replacement.
                                            courseViewModel.listCourse = listCourse
                                        },
                                        color = themeColor,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    ) {
                        // 上课周数 上课时间 上课地点 上课老师
                        // 上课时间
                        CourseNumberPickerView(
                            title = "上课时间段",
                            courseModel = listCourse[idx],
                            scheduleConfigModel = scheduleConfigModel,
                            onChange = {
                                courseViewModel.updateOne(idx, course.copy(
                                    beginCourseNumber = it.beginCourseNumber,
                                    endCourseNumber = it.endCourseNumber,
                                    weekday = it.weekday
                                ))
                            }
                        )
                        // 上课周数
                        FixWeekPickerView(
                            title = "上课周数",
                            courseModel = listCourse[idx],
                            scheduleConfigModel = scheduleConfigModel,
                            onChange = {courseViewModel.updateOne(idx, course.copy(fixWeeks = it.fixWeeks))}
                        )
                        // 上课教师
                        if (scheduleConfigModel.needTeacher) {
                            // Shown only when the schedule config enables teachers. Suggestions
                            // come from the view model's list of common teachers.
                            InputItemView(
                                title = "上课教师",
                                value = course.teacher,
                                defaultInputs = courseViewModel.commonTeachers,
                                onChange = {courseViewModel.updateOne(idx, course.copy(teacher = it))}
                            )
                        }
                        // 上课地点
                        if (scheduleConfigModel.needClassRoom) {
                            // Shown only when classrooms are enabled in the schedule config, with
                            // suggestions from previously used rooms.
                            InputItemView(
                                title = "上课教室",
                                value = course.classRoom,
                                defaultInputs = courseViewModel.commonClassRooms,
                                onChange = {courseViewModel.updateOne(idx, course.copy(classRoom = it))}
                            )
                        }
                        // 上课班级
                        if (scheduleConfigModel.needClassName) {
                            // Shown only when class names are enabled in the schedule config.
                            InputItemView(
                                title = "上课班级",
                                value = course.className,
                                defaultInputs = courseViewModel.commonClassNames,
                                onChange = {courseViewModel.updateOne(idx, course.copy(className = it))}
                            )
                        }
                        // 自定义时间
                        if (scheduleConfigModel.needSelfTime) {
                            // Unlike the other pickers, the whole model returned by the picker
                            // replaces the entry, not a single copied field.
                            SelfCourseTime(
                                title = "自定义时间",
                                courseModel = course,
                                onChange = {courseViewModel.updateOne(idx, it)}
                            )
                        }
                    }
                }
                // Leaves room between the last course block and the confirm button. The scroll
                // area's bottom padding keeps the button clear of the screen edge.
                Spacer(modifier = Modifier.size(20.dp))

                // 确定按钮
                LongOkButton(
                    text = "确定",
                    onClick = {
                        if(saveData()) {
                            // Navigation and the success toast happen only when saveData returned
                            // true. On failure, the screen stays open showing the validation
                            // toast.
                            goBack(navHostController)
                            courseViewModel.toast("保存成功")
                        }
                    }
                )
            }
        }
    }
}
