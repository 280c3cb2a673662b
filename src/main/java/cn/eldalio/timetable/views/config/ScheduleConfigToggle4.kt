/*
 * Builds a switch handler: each call passes a copy of the captured model, with showStartTime set
 * to the new value, to update on the holder's current element.
 */
package cn.eldalio.timetable.views.config

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.time.ScheduleViewModel
import kotlin.jvm.internal.Ref

internal fun ScheduleConfigToggle4(
    viewModel: Ref.ObjectRef<ScheduleViewModel>,
    scheduleConfigModel: ScheduleConfigModel
): (Boolean) -> Unit = { boolean: Boolean ->
    viewModel.element.update(
        scheduleConfigModel.copy(
            showStartTime = boolean
        )
    )
}
