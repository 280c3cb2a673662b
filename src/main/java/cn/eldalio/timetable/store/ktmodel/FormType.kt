/*
 * Defines string form-type constants and FormType, which records the open form's type, the item
 * being edited and a route. The factory methods build delete, delete-one and long-press forms that
 * leave the route empty.
 */
package cn.eldalio.timetable.store.ktmodel

const  val LONG_PRESS = "LONG_PRESS"
const  val PRESS = "PRESS"
const  val ADD = "ADD"
const  val UPDATE = "UPDATE"
const  val DELETE = "DELETE"
const val DELETE_ONE = "DELETE_ONE"
const val DETAIL = "DETAIL"

/**
 * 当前打开的表单：类型、正在编辑的对象，以及表单内要显示的页面
 */
data class FormType(var type: String = "", var editItem: Any? = null, var route: String = "") {
    /**
     * Compares the type by exact string, so callers should pass one of the constants above.
     */
    fun isForm(type: String): Boolean {
        return this.type == type
    }

    fun isDelete(): Boolean {
        return type == DELETE
    }

    companion object {
        fun delete(editItem: Any? = null) = FormType(DELETE, editItem)
        fun deleteOne(editItem: Any?) = FormType(DELETE_ONE, editItem)
        fun longPress(editItem: Any?) = FormType(LONG_PRESS, editItem)
    }
}
