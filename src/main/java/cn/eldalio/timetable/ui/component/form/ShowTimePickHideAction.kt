/*
 * Wraps onHideDialog as a no-argument action that only calls it.
 */
package cn.eldalio.timetable.ui.component.form

internal class ShowTimePickHideAction(
    private val onHideDialog: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onHideDialog()
    }
}
