/*
 * Callback that runs the supplied okAction each time it is invoked.
 */
package cn.eldalio.timetable.ui.component.form

internal class ConfirmOkClick(private val okAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        okAction()
    }
}
