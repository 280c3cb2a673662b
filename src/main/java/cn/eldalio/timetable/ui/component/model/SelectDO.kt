package cn.eldalio.timetable.ui.component.model

/**
 * 一个选项：label 显示给用户，value 是回传和保存的值
 */
data class SelectDO(val label: String = "", val value: String = "")
