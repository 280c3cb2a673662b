/*
 * Stores notification settings, with lead times kept as minute strings that default to "10" before
 * start and "0" before end.
 */
package cn.eldalio.timetable.store.ktmodel

data class NotifyModel(var openAuth: Boolean = false, var calendarId: String = "", var inited: Boolean = false, var openNotice: Boolean = false, var alarmNotice: Boolean = false, var endNotice: Boolean = false, var openSound: String = "default", var beforeTime: String = "10", var beforeEndTime: String = "0", var endSound: String = "default") {
    fun needNotice(): Boolean {
        // alarmNotice is not counted here.
        return (this.openNotice || this.endNotice)
    }
}
