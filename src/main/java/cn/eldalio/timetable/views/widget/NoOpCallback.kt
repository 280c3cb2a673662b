/*
 * A zero-argument callback that does nothing, for slots that require a handler.
 */
package cn.eldalio.timetable.views.widget

internal object NoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
