package cn.eldalio.timetable.lib.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.eldalio.timetable.R
import cn.eldalio.timetable.hilt.MAIN_CHANNEL
import cn.eldalio.timetable.hilt.MAIN_CHANNEL_ID

/**
 * 建好待发的通知和它的 id
 */
class MyNotification(val id: Int, val notification: Notification)

/**
 * 在主通道上建一条通知：点击打开 intent，另带一个按钮 (actionTitle)，按钮打开同一页面并带上 actionMessage
 */
fun Context.buildNotification(
    id: Int,
    title: String,
    message: String,
    actionTitle: String,
    actionMessage: String,
    requestCode: Int,
    intent: Intent,
): MyNotification {
    /**
     * On Android 8 and later the channel must exist before posting. Re-creating a channel with an
     * existing id does not duplicate it, so this runs on every build.
     */
    createMainChannel()
    /**
     * FLAG_IMMUTABLE is required when targeting Android 12 and later. FLAG_UPDATE_CURRENT replaces
     * the extras of a matching PendingIntent that already exists.
     */
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val contentIntent = PendingIntent.getActivity(this, requestCode, intent, flags)
    /**
     * This uses requestCode + 1 so the action is not matched to contentIntent and overwritten with
     * the action extra. Callers should space request codes at least 2 apart.
     */
    val actionIntent = PendingIntent.getActivity(
        this, requestCode + 1, Intent(intent).putExtra("action", actionMessage), flags
    )
    val notification = NotificationCompat.Builder(this, MAIN_CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(title)
        .setContentText(message)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .addAction(0, actionTitle, actionIntent)
        .build()
    return MyNotification(id, notification)
}

/**
 * Posting with an id already on screen replaces that notification.
 */
fun MyNotification.show(context: Context) {
    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
}

/**
 * 注册主通知通道，应用启动时注册一次；AlarmReceiver 的课程提醒也发在这个通道上
 */
fun Context.createMainChannel() {
    // Before API 26 there are no channels, and the builder's PRIORITY_HIGH applies instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(MAIN_CHANNEL_ID, MAIN_CHANNEL, NotificationManager.IMPORTANCE_HIGH)
        )
    }
}
