package cn.eldalio.timetable.lib

import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTimeToolTest {

    @Test
    fun periodTimesCarryIntoTheNextHourAndPastMidnight() {
        // 9:50 + 15 min carries into the next hour, and the hour is padded to two digits.
        assertEquals("10:05", MyTimeTool.gapTime("9:50", 15))
        // Wraps past midnight, with no day kept.
        assertEquals("00:10", MyTimeTool.gapTime("23:50", 20))
        // An empty time gives an empty result.
        assertEquals("", MyTimeTool.gapTime("", 10))
    }

    @Test
    fun reminderFiresBeforeTheClassAndNamesItsPlace() {
        val notice = NoticeCourseData(courseName = "高数", classRoom = "A101", teacher = "王老师",
            type = "begin", beginTime = "2024-09-02 08:00", beforeTime = "10")
        // beforeTime is minutes: 08:00 − 10 = 07:50.
        assertEquals("2024-09-02 07:50:00", MyDateTool.toDateTimeString(notice.getNotifyTime()))
        assertEquals("地点:A101 教师:王老师", notice.fetchSubTitle())
        assertEquals("10分钟后上课:高数( 08:00)", notice.fetchMainTitle())
    }

    @Test
    fun md5IsLowercaseHex() {
        // The standard MD5 of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyEncryptTool.md5("abc"))
    }
}
