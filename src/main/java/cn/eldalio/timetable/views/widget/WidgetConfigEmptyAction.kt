package cn.eldalio.timetable.views.widget

// Intentionally does nothing.
fun WidgetConfigEmptyAction() {
}
