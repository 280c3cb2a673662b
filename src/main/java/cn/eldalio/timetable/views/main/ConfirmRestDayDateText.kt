package cn.eldalio.timetable.views.main

// Maps a rest-day target to its date text.
internal val ConfirmRestDayDateText: (DateCourseTarget) -> CharSequence = { it.date }
