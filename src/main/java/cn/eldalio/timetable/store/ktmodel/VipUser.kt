/*
 * Parcelable user account record, whose isVip check needs the vip flag plus either the exempt
 * vipType or an end date still in the future.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class VipUser(
    var uuid: String = "",
    var did: String = "",
    var username: String = "",
    var email: String = "",
    var password: String = "",
    var vip: Boolean = false,
    var vipType: String = "",
    var flag: String = "",
    var lastVisit: Date = Date(),

    //vip权限开始日期
    var gmtVipBegin: Date = Date(),

    //vip权限结束日期
    var gmtVipEnd: Date = Date()

): Parcelable{

    fun isVip() : Boolean {
        // An unset vip flag returns false before vipType or any date is looked at.
        if(!vip) return false

        val vipType = vipType
        // vipType 为 999 时不检查结束日期
        return if (vipType == "999") {
            return true
        } else {
            // The comparison is strict, so an end equal to the current instant already counts as
            // expired; gmtVipBegin is never checked.
            val endDate = gmtVipEnd
            // 跟现在时间比较 如果 现在时间到 了结束时间 ，说明过期了。 直接返回false
            endDate > Date()
        }
    }
}
