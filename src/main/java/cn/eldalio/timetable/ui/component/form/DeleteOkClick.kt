/*
 * Function object that forwards every invocation to the wrapped okAction.
 */
package cn.eldalio.timetable.ui.component.form

internal class DeleteOkClick(private val okAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        okAction()
    }
}
