/*
 * Forwards each invocation straight to the supplied dismiss callback.
 */
package cn.eldalio.timetable.ui.component.form

class WeekChooseDismissAction(
    private val dismissAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dismissAction()
    }
}
