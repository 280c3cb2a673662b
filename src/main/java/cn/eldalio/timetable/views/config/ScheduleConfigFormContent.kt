/*
 * Renders the schedule settings form as five stacked items: a text input for the name, pickers for
 * the week count and the week start day, a date picker for the first-week date, and a fixed hint
 * block. Each item shows one field of the given model, and its change handler is built from that
 * same model and the view model holder.
 */
package cn.eldalio.timetable.views.config

import androidx.compose.runtime.Composable
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.component.form.DatePickerItemView
import cn.eldalio.timetable.ui.component.form.InputItemView
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

@Composable
internal fun ScheduleConfigFormContent(
    scheduleConfigModel: ScheduleConfigModel,
    viewModel: Ref.ObjectRef<ScheduleViewModel>
) {
    InputItemView(
        title = "课表名称",
        value = scheduleConfigModel.name,
        onChange = ScheduleConfigFieldUpdate1(
            viewModel = viewModel.element,
            scheduleConfigModel = scheduleConfigModel
        )
    )
    // Unlike the name and date handlers, which get the holder's current element, this handler gets
    // the holder itself.
    SelectItemView(
        title = "一共多少周",
        value = scheduleConfigModel.totalWeeks,
        onChange = ScheduleConfigWeeksChange(
            viewModel = viewModel,
            scheduleConfigModel = scheduleConfigModel
        ),
        options = SelectUtil.ALL_WEEKS
    )
    SelectItemView(
        title = "每周开始日",
        value = scheduleConfigModel.beginDay,
        onChange = ScheduleConfigBeginDayChange(
            viewModel = viewModel,
            scheduleConfigModel = scheduleConfigModel
        ),
        options = SelectUtil.START_DAYS
    )
    DatePickerItemView(
        title = "开学日期",
        value = scheduleConfigModel.firstWeekTime,
        onChange = ScheduleConfigFieldUpdate2(
            viewModel = viewModel.element,
            scheduleConfigModel = scheduleConfigModel
        )
    )
    // Tapping the hint block does nothing, so it only shows text.
    BlockView(
        title = "调整开学日期，使得学校当前上课周数正确即可",
        onClick = EmptyBlockAction
    )
}
