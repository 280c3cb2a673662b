package cn.eldalio.timetable.store.ktmodel

/**
 * Form actions are matched by these string values, so each one must stay distinct.
 */
const  val LONG_PRESS = "LONG_PRESS"
const  val PRESS = "PRESS"
const  val ADD = "ADD"
const  val UPDATE = "UPDATE"
const  val DELETE = "DELETE"
const val DELETE_ONE = "DELETE_ONE"
const val DETAIL = "DETAIL"
