/*
 * Callback that runs the supplied cancelAction each time it is invoked.
 */
package cn.eldalio.timetable.ui.component.form

internal class ConfirmCancelClick(private val cancelAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancelAction()
    }
}
