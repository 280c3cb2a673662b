/*
 * A shared callback that does nothing, for slots needing a () -> Unit.
 */
package cn.eldalio.timetable.views.notify

val NoOpAction: () -> Unit = {}
