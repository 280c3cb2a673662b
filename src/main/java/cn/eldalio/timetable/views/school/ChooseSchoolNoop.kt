/*
 * Shared no-argument callback whose invocation does nothing and returns Unit.
 */
package cn.eldalio.timetable.views.school

internal object ChooseSchoolNoop : () -> Unit {
    override fun invoke() = Unit
}
