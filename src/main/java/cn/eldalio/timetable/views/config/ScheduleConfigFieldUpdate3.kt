/*
 * Pushes a curriculumTheme edit to the view model as a copy of the model captured at construction.
 */
package cn.eldalio.timetable.views.config

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.time.ScheduleViewModel

internal class ScheduleConfigFieldUpdate3(
  private val viewModel: ScheduleViewModel,
  private val scheduleConfigModel: ScheduleConfigModel
) : (String) -> Unit {
  /**
   * Other fields keep the captured snapshot.
   */
  override fun invoke(value: String) {
    viewModel.update(
      scheduleConfigModel.copy(curriculumTheme = value)
    )
  }
}
