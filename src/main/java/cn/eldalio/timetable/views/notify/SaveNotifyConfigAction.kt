/*
 * Wraps viewModel.doSave, bound to a context and NavHostController, as a no-argument callback.
 */
package cn.eldalio.timetable.views.notify

import android.content.Context
import androidx.navigation.NavHostController

class SaveNotifyConfigAction(
    private val viewModel: NotifyConfigViewModel,
    private val context: Context,
    private val navHostController: NavHostController
) : () -> Unit {
    /**
     * Forwards both held references on every call.
     */
    override fun invoke() {
        viewModel.doSave(context, navHostController)
    }
}
