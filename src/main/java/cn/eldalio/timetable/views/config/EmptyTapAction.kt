package cn.eldalio.timetable.views.config

// Tap handler for a week cell; does nothing.
internal val EmptyTapAction: () -> Unit = {

}
