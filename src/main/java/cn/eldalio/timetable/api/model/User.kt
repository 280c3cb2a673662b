package cn.eldalio.timetable.api.model

/**
 * 登录账号，与服务端交换
 */
data class User(
    var uuid: String = "",
    var username: String = "",
    var password: String = "",
    var confirmPassword: String = "",
    var nickname: String = "",
    var qq: String = "",
    var wechat: String = "",
    var city: String = "",
    var deviceId: String = "",
    var application: String = "",
    var platform: String = "",
    var registTime: Long = 0L,
    // 会员类型，如 forever；为空表示不是会员
    var vipName: String? = null,
    var vipDate: String = "",
) {
    /**
     * Login means only a non-empty username; uuid is not checked.
     */
    fun isLogin(): Boolean {
        return username != ""
    }

    /**
     * vipDate is ignored here; only login plus a non-empty vipName counts.
     */
    fun isVip(): Boolean {
        return isLogin() && !vipName.isNullOrEmpty()
    }

    fun makeVip(mode: String) {
        vipName = mode
        // "forever" replaces vipDate with the label "永久", which makeLogin cannot parse as a date.
        vipDate = if (mode == "forever") "永久" else vipDate
    }

    // "ok" 表示通过，否则为提示信息
    fun isLoginValid(): String {
        if (username == "") return "请输入账号"
        if (password == "") return "请输入密码"
        return "ok"
    }

    fun isRegistValid(): String {
        val msg = isLoginValid()
        if (msg != "ok") return msg
        // Checked after the empty checks, so an empty password reports the empty message.
        if (password.length < 6) return "密码至少6位"
        if (password != confirmPassword) return "两次输入的密码不一致"
        return "ok"
    }
}
