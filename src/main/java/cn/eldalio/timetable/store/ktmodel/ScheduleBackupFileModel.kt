/*
 * Holds a schedule backup whose config and data are plain strings; every field has a default, so
 * it can be built without arguments.
 */
package cn.eldalio.timetable.store.ktmodel

data class ScheduleBackupFileModel(
    var id: String = "",
    var scheduleUuid: String = "",
    var scheduleName: String = "",
    var reason: String = "",
    var backupTime: String = "",
    var appVersion: String = "",
    var config: String = "",
    var data: String = "",
    var courseCount: Int = 0,
)
