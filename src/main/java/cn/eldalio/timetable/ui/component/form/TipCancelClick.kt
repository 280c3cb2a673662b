package cn.eldalio.timetable.ui.component.form

/**
 * Callback that runs the supplied cancelAction each time it is invoked.
 */
internal class TipCancelClick(private val cancelAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancelAction()
    }
}
