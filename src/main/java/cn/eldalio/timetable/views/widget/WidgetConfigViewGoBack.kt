/*
 * A callback that, when invoked, delegates to the shared goBack helper with the held navigation
 * controller.
 */
package cn.eldalio.timetable.views.widget

import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.goBack

internal class WidgetConfigViewGoBack(
    @JvmField val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        goBack(navHostController)
    }
}
