/*
 * Mutable record of shared data, its config, ids, app version and platform; fields default to
 * empty.
 */
package cn.eldalio.timetable.api.model

data class ShareData(
    var uuid: String = "",
    var data: String = "",
    var shareId: String = "",
    var config: String = "",
    var appVersion: String = "",
    var platform: String = "",
    var success: Boolean = false
)
