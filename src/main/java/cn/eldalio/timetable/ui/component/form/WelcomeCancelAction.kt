/*
 * Ends the process through System.exit with status 1 when invoked.
 */
package cn.eldalio.timetable.ui.component.form

object WelcomeCancelAction : () -> Unit {
    override fun invoke() {
        System.exit(1)
    }
}
