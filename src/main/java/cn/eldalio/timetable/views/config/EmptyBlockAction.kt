package cn.eldalio.timetable.views.config

// Tap handler for the hint block; does nothing.
internal val EmptyBlockAction: () -> Unit = {

}
