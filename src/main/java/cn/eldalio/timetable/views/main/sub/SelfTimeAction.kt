/*
 * Wraps a course model in a no-argument callback that opens the self-time screen and passes the
 * model along as a navigation argument.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.core.os.bundleOf
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.navigateTo
import cn.eldalio.timetable.store.ktmodel.CourseModel

import com.alibaba.fastjson2.JSON

internal class SelfTimeAction(
    private val navHostController: NavHostController,
    private val model: CourseModel,
) : () -> Unit {
    override fun invoke() {
        // The hand-off matches the add-course action: the model goes as a JSON string under the
        // key "model".
        navHostController.navigateTo(
            Destinations.SelfTime.route,
            args = bundleOf(
                "model" to JSON.toJSONString(model)
            )
        )
    }
}
