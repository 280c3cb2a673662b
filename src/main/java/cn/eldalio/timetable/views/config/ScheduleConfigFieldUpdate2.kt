package cn.eldalio.timetable.views.config

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.time.ScheduleViewModel

internal class ScheduleConfigFieldUpdate2(
  private val viewModel: ScheduleViewModel,
  private val scheduleConfigModel: ScheduleConfigModel
) : (String) -> Unit {
  /**
   * Copies the captured model, replacing only firstWeekTime with the raw string given.
   */
  override fun invoke(value: String) {
    viewModel.update(
      scheduleConfigModel.copy(firstWeekTime = value)
    )
  }
}
