/*
 * Application class that Hilt extends with its generated base, Hilt_HiltApplication, which builds
 * the singleton component; at startup it also creates the main notification channel.
 */
package cn.eldalio.timetable.hilt

import android.app.Application
import android.content.Context
import android.content.Intent

import cn.eldalio.timetable.MainActivity
import cn.eldalio.timetable.lib.notify.buildNotification
import cn.eldalio.timetable.lib.notify.createMainChannel
import cn.eldalio.timetable.lib.notify.show

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class HiltApplication : Hilt_HiltApplication() {
    override fun onCreate() {
        // super.onCreate must run first, because the generated Hilt base performs injection there.
        super.onCreate()
        createMainChannel()
    }

    /**
     * Builds a notification with id 1, the given title and message, fixed button strings and an
     * Intent opening MainActivity, then shows it.
     */
    private fun buildNotification(
        context: Context,
        title: String,
        message: String
    ) {
        context.buildNotification(
            1,
            title,
            message,
            "Action按钮",
            "点击了按钮",
            1,
            Intent(context, MainActivity::class.java),
        ).show(context)
    }
}
