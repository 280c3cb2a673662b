/*
 * A no-argument callback that selects a schedule configuration on the master view model.
 */
package cn.eldalio.timetable.views.main.sub

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.main.MasterViewModel

internal class ScheduleConfigAction(
    private val model: ScheduleConfigModel,
    private val viewModel: MasterViewModel
) : () -> Unit {
    override fun invoke() {
        // Choosing the configuration that is already current, matched by uuid, calls reset. Any
        // other uuid switches to the chosen model.
        if (model.uuid == viewModel.scheduleConfigModel.uuid) {
            viewModel.reset()
        } else {
            viewModel.changeCurrent(model)
        }
    }
}
