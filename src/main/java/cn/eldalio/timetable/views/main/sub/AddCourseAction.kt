/*
 * Wraps a course model in a no-argument callback that opens the add-course screen and passes the
 * model along as a navigation argument.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.core.os.bundleOf
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.navigateTo
import cn.eldalio.timetable.store.ktmodel.CourseModel

import com.alibaba.fastjson2.JSON

internal class AddCourseAction(
    private val navHostController: NavHostController,
    private val model: CourseModel
) : () -> Unit {
    override fun invoke() {
        // The model is turned into a JSON string under the key "model" when the callback is
        // invoked, not when it is built.
        navHostController.navigateTo(
            Destinations.AddCourse.route,
            args = bundleOf(
                "model" to JSON.toJSONString(model)
            )
        )
    }
}
