/*
 * Wraps a course model in a no-argument callback that sends a deleteOne form request for that
 * course to the master view model.
 */
package cn.eldalio.timetable.views.main.sub

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.views.main.MasterViewModel

internal class DeleteOneCourseAction(
    private val viewModel: MasterViewModel,
    private val model: CourseModel
) : () -> Unit {
    override fun invoke() {
        viewModel.on(FormType.deleteOne(model))
    }

}
