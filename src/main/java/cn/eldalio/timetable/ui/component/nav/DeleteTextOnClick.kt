/*
 * Wraps a callback in a function object that only calls it when invoked.
 */
package cn.eldalio.timetable.ui.component.nav

class DeleteTextOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
