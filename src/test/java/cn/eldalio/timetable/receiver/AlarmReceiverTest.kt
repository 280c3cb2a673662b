package cn.eldalio.timetable.receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import cn.eldalio.timetable.lib.notify.createMainChannel
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import com.alibaba.fastjson2.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    @Test
    fun reminderIsPostedOnTheChannelRegisteredAtStart() {
        val context = RuntimeEnvironment.getApplication()
        // The channel is created first, as at app start; the notification must be posted on it.
        context.createMainChannel()
        val notice = NoticeCourseData(courseName = "高数", classRoom = "A101", type = "begin", beginTime = "2026-03-02 08:00", beforeTime = "10")
        // The notice arrives as JSON in the "EXTRA_MESSAGE" extra.
        AlarmReceiver().onReceive(context, Intent().putExtra("EXTRA_MESSAGE", JSON.toJSONString(notice)))

        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Exactly one notification is posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("极简课程表", manager.getNotificationChannel(posted.channelId).name)
        assertEquals("10分钟后上课:高数( 08:00)", posted.extras.getString(Notification.EXTRA_TITLE))
        // With no teacher, the text names only the place.
        assertEquals("地点:A101", posted.extras.getString(Notification.EXTRA_TEXT))
    }
}
