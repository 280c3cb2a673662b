/*
 * Two string constants: a channel identifier and its display label.
 */
package cn.eldalio.timetable.hilt

const val MAIN_CHANNEL_ID = "timetable_channel"

const val MAIN_CHANNEL = "极简课程表"
