package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
    周 协议
 */
@Parcelize
data class WeekPeriodModel(

    //第几周
    var week: Int = 0,

    //是否当前周
    var current: Boolean = false,

    //开始
    var beginDate: String = "",

    //结束
    var endDate: String = "",

) : Parcelable
