package cn.eldalio.timetable.views.config

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.time.ScheduleViewModel

internal class ScheduleConfigFieldUpdate1(
  private val viewModel: ScheduleViewModel,
  private val scheduleConfigModel: ScheduleConfigModel
) : (String) -> Unit {
  /**
   * Copies the model captured at construction, changing only name; other fields keep that
   * snapshot.
   */
  override fun invoke(value: String) {
    viewModel.update(
      scheduleConfigModel.copy(name = value)
    )
  }
}
