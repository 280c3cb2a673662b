/*
 * A callback that passes the controller to the view model's doSave, reading the ref at invocation
 * time so the current view model is used.
 */
package cn.eldalio.timetable.views.widget

import androidx.navigation.NavHostController

import kotlin.jvm.internal.Ref

internal class SaveWidgetAction(
    @JvmField val viewModel: Ref.ObjectRef<WidgetViewModel>,
    @JvmField val navHostController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        viewModel.element.doSave(navHostController)
    }
}
