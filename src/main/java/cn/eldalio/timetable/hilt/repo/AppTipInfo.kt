package cn.eldalio.timetable.hilt.repo

/**
 * 远程下发的首页提示与购买入口开关（ConfigApi.listConfigs）
 */
data class AppTipInfo(
    var id: String = "",
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var show: Boolean = false,
    var showPurchase: Boolean = false,
) {
    // 关闭提示后以此为键缓存，同一条提示不再显示
    fun uid(): String {
        // Example: id "12" gives key "tip_12"; a cached "true" under it hides the tip.
        return "tip_$id"
    }
}
