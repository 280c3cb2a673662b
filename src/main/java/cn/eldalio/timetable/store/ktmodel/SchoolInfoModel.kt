/*
 * Holds one school's login and page details as a mutable Parcelable data class, so the whole set
 * can be passed between Android components.
 */
package cn.eldalio.timetable.store.ktmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchoolInfoModel(
    var name: String = "",
    var area: String = "",
    var finalUrl: String = "",
    var identity: String = "本科", // 身份（默认本科）
    var username: String = "", // 学号/用户名
    var password: String = "", // 密码
    var autoInput: Boolean = false, // 自动填写
    var code: String = "",
    var school: String = "",
    var deviceMode: String = "pc",
    var html: String = "", // 页面html
    var data: String = "",
) : Parcelable {
    /**
     * Returns empty text when no password is set, otherwise six asterisks whatever the real
     * length.
     */
    fun getShownPassword(): String {
        return if (password == "") "" else "******"
    }
}
