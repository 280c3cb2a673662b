package cn.eldalio.timetable.store.ktmodel

/**
 * @desc : 右侧选项菜单的实体类
 */
data class MenuInfo (
    var name: String = "",
    var icon: Int = 0,
    var disable: Boolean = false,
    var focus: Boolean = false,
    var route: String = "",
    var action: (() -> Unit)? = null
)
