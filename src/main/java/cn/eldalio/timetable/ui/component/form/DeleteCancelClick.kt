/*
 * Function object that forwards every invocation to the wrapped cancelAction.
 */
package cn.eldalio.timetable.ui.component.form

internal class DeleteCancelClick(private val cancelAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancelAction()
    }
}
