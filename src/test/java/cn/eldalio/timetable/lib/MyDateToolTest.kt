package cn.eldalio.timetable.lib

import cn.eldalio.timetable.store.model.ScheduleConfigDO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MyDateToolTest {

    private fun daysFromToday(days: Int) = MyDateTool.toDateString(MyDateTool.gap(Date(), Calendar.DAY_OF_MONTH, days))

    private fun date(text: String) = MyDateTool.parseDateString(text)

    @Test
    fun termWeekAndOpenModeFollowTheFirstWeekDate() {
        // 14 days ago is week 3: days 0–6 are week 1 and days 7–13 are week 2.
        val config = ScheduleConfigDO().apply { firstWeekTime = daysFromToday(-14) }
        assertEquals(3, config.currentWeek())
        assertEquals(1, config.openMode)

        config.totalWeeks = "2"
        // With only 2 weeks in the term, week 3 is past its end.
        assertEquals(-1, config.openMode)
        assertTrue(config.isBeyond)

        config.firstWeekTime = daysFromToday(3)
        // The first week is still 3 days ahead, so openDay counts the days left.
        assertEquals(0, config.openMode)
        assertEquals(3, config.openDay)

        config.firstWeekTime = "not a date"
        // An unparsable date falls back to getSuitableDate().
        assertEquals(ScheduleConfigDO.getSuitableDate(), MyDateTool.toDateString(config.fetchFirstWeekTime()))
    }

    @Test
    fun weekStartDecidesWhichWeekADayBelongsTo() {
        // 2024-09-02 is a Monday, 2024-09-08 the Sunday after it
        val first = date("2024-09-02")
        assertEquals(1, MyDateTool.getWeekday(first))
        assertEquals(7, MyDateTool.getWeekday(date("2024-09-08")))
        // The day before the first week falls in week 0.
        assertEquals(0, MyDateTool.getWeekFromRefWeek(first, 1, date("2024-09-01"), true))
        assertEquals(1, MyDateTool.getWeekFromRefWeek(first, 1, date("2024-09-08"), true))
        assertEquals(2, MyDateTool.getWeekFromRefWeek(first, 1, date("2024-09-09"), true))
        // weeks starting on Sunday: that Sunday opens week 2
        assertEquals(1, MyDateTool.getWeekFromRefWeek(first, 1, date("2024-09-07"), false))
        assertEquals(2, MyDateTool.getWeekFromRefWeek(first, 1, date("2024-09-08"), false))
        assertEquals(false, ScheduleConfigDO().apply { beginDay = "7" }.isMondayFirst)

        val weekDates = MyDateTool.getWeekDatesFromRefWeek(first, 1, 2, true)
        // Two weeks from Monday 09-02 give 14 dates, ending on Sunday 09-15.
        assertEquals(listOf("2024-09-02", "2024-09-15"), listOf(weekDates.first(), weekDates.last()).map { MyDateTool.toDateString(it) })
    }

    @Test
    fun monthGridPlacesTheFirstDayUnderItsWeekday() {
        // September 2024 begins on a Sunday
        val mondayFirst = MyDateUtil.getMonthInfo(date("2024-09-10"), true)
        // Monday first puts September 1st in column 6: 6 blanks + 30 days = 36 cells, so 6 rows;
        // Sunday first needs 30 cells, so 5 rows.
        assertEquals(6, mondayFirst.size)
        assertEquals("1", mondayFirst[0][6].day)
        assertTrue(mondayFirst[0][5].empty)
        assertTrue(mondayFirst.all { it.size == 7 })

        val sundayFirst = MyDateUtil.getMonthInfo(date("2024-09-10"), false)
        assertEquals(5, sundayFirst.size)
        assertEquals("1", sundayFirst[0][0].day)
        assertEquals("日", MyDateUtil.getMonthHeaderInfo(false)[0])
        // 2024-09-17 is the 15th of the eighth lunar month, 2024-09-03 its first day
        assertEquals("十五", sundayFirst[2][2].lunarDay)
        // The first day of a lunar month shows the month's name instead of a day.
        assertEquals("八月", sundayFirst[0][2].lunarDay)
    }
}
