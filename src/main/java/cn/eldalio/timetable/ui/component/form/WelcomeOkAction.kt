/*
 * Forwards each invocation directly to the supplied okAction callback unchanged.
 */
package cn.eldalio.timetable.ui.component.form

class WelcomeOkAction(
    private val okAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        okAction()
    }
}
