/*
 * Turns goBack on the held NavHostController into a no-argument callback object.
 */
package cn.eldalio.timetable.views.notify

import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.goBack

class GoBackAction(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
