/*
 * Change handler for the read-only ID row, which discards every input.
 */
package cn.eldalio.timetable.views.vip

internal object UserDetailIdFieldNoop : (String) -> Unit {
    override fun invoke(it: String) {}
}
