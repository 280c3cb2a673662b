/*
 * Change handler for the read-only registration-days row, which ignores every input.
 */
package cn.eldalio.timetable.views.vip

internal object UserDetailRegistDayNoop : (String) -> Unit {
    override fun invoke(it: String) {}
}
