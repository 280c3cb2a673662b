package cn.eldalio.timetable.views.config

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

// 课表设置表单与开关的修改：复制当前配置，只改一个字段

internal fun ScheduleConfigWeeksChange(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (String) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(totalWeeks = it)) }

/**
 * The copy starts from the model passed in when the handler was made, not from the view model's
 * current config. Rebuild handlers after each update, or a later change here overwrites fields set
 * since.
 */
internal fun ScheduleConfigBeginDayChange(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (String) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(beginDay = it)) }

/**
 * viewModel.element is read when the toggle fires, so replacing the referenced view model
 * redirects later updates without rebuilding the handler.
 */
internal fun ClassRoomToggleHandler(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (Boolean) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(needClassRoom = it)) }

internal fun TeacherToggleHandler(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (Boolean) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(needTeacher = it)) }

internal fun ClassNameToggleHandler(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (Boolean) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(needClassName = it)) }

internal fun SelfTimeToggleHandler(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (Boolean) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(needSelfTime = it)) }

internal fun HomeQuickEditToggleHandler(viewModel: Ref.ObjectRef<ScheduleViewModel>, scheduleConfigModel: ScheduleConfigModel): (Boolean) -> Unit =
    { viewModel.element.update(scheduleConfigModel.copy(enableHomeQuickEdit = it)) }
