/*
 * Builds the calendar-export FAQ as six PanelView calls in a fixed order. Each call pairs a
 * numbered question title with the body lambda of the same index from
 * ComposableSingletonsCourseCalendarViewKt. Adding or reordering a question therefore means
 * changing the title prefix and the referenced lambda together.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.nav.PanelView

internal object ComposableSingletonsCourseCalendarViewKt7

/**
 * The holder object wraps this function as lambda7, so referencing lambda7 from here would make
 * the content recurse.
 */
@Composable
internal fun ComposableSingletonsCourseCalendarViewKt7.invoke(){
    // PanelView
    PanelView(
        title = "1.导出到日历有什么用？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda1
    )
    // PanelView
    PanelView(
        title = "2.导出前准备工作？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda2
    )
    // PanelView
    PanelView(
        title = "3.可以导出多个课表吗？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda3
    )
    // PanelView
    PanelView(
        title = "4.如果我想把每节课单独导出，该怎么操作？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda4
    )
    // PanelView
    PanelView(
        title = "5.导出字段怎么用？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda5
    )
    // PanelView
    PanelView(
        title = "6.没有日历可供选择？",
        body = ComposableSingletonsCourseCalendarViewKt.lambda6
    )
}
