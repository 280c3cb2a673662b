/*
 * Turns a broadcast carrying a JSON "EXTRA_MESSAGE" extra into a high-priority notification: the
 * string is parsed into NoticeCourseData, whose main and sub titles become the notification's
 * title and text on the "timetable_channel" channel. Nothing is shown if the intent, the extra or
 * the context is null.
 */
package cn.eldalio.timetable.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import cn.eldalio.timetable.R
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData

import com.alibaba.fastjson2.JSON

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getStringExtra("EXTRA_MESSAGE")?.let { message ->

            mlog("receive msg: $message")
            // An unparsable or empty payload that yields null falls back to a default
            // NoticeCourseData, so a notification is still posted.
            val msg = JSON.parseObject(message, NoticeCourseData::class.java) ?: NoticeCourseData()

            // 创建通知并显示
            context?.run {
                val notificationManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val notificationBuilder = NotificationCompat.Builder(this, "timetable_channel")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(msg.fetchMainTitle())
                    .setContentText(msg.fetchSubTitle())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                // The fixed id 1 makes each new notice replace the previous one rather than
                // stacking.
                notificationManager.notify(1, notificationBuilder.build())
            }
        }
    }


}
