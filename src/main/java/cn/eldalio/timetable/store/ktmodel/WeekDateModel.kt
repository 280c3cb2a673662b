package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
    天 协议
 */
@Parcelize
data class WeekDateModel(

    //星期几
    var weekday: Int = 1,

    //星期名称
    var weekName: String = "",

    //日期
    var date: String = "",

    //短日期
    var shortDate: String = "",

    //当月的号
    var day: String = "",

    //当前天吗
    var today: Boolean = false

) : Parcelable
