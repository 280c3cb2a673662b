/*
 * Change handler for the read-only registration-time row, which ignores every input.
 */
package cn.eldalio.timetable.views.vip

internal object UserDetailRegistTimeNoop : (String) -> Unit {
    override fun invoke(it: String) {}
}
