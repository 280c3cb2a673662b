/*
 * Describes a schedule backup by a fileName rather than by config and data strings; every field
 * defaults to an empty string or zero.
 */
package cn.eldalio.timetable.store.ktmodel

data class ScheduleBackupItemModel(
    var id: String = "",
    var scheduleUuid: String = "",
    var scheduleName: String = "",
    var reason: String = "",
    var backupTime: String = "",
    var appVersion: String = "",
    var fileName: String = "",
    var courseCount: Int = 0,
)
