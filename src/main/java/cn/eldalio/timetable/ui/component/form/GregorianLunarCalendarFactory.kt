/*
 * Acts as a view factory that builds a new GregorianLunarCalendarView for the given context on
 * every call.
 */
package cn.eldalio.timetable.ui.component.form

import android.content.Context

import cn.eldalio.timetable.ui.lunar.GregorianLunarCalendarView

internal object GregorianLunarCalendarFactory : (Context) -> GregorianLunarCalendarView {
    override fun invoke(ctx: Context): GregorianLunarCalendarView {
        return GregorianLunarCalendarView(ctx)
    }
}
