/*
 * Refreshes the app widget on broadcast by calling the injected BaseRepository. The "reloadWidget"
 * extra is only logged, as "empty" when absent, and does not change what happens.
 */
package cn.eldalio.timetable.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * @desc : 应用微件更新刷新接受类
 */
@AndroidEntryPoint
class AlarmWidgetReceiver : Hilt_AlarmWidgetReceiver() {

    @Inject
    lateinit var baseRepository: BaseRepository

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        // The Hilt-generated base class injects fields in onReceive, so this call must run before
        // baseRepository is used below.
        super.onReceive(context, intent)

        val message = intent?.getStringExtra("reloadWidget") ?: "empty"

        mlog("receive msg: $message")

        // With a null context the refresh is skipped entirely.
        context?.let {
            mlog("make_widget_refresh")
            baseRepository.reloadWidget()
        }
    }

}
