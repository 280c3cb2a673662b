/*
 * Backs the reminder settings screen with Compose state. On creation it loads the stored
 * NotifyModel, starts loading the device calendars, then lists the upcoming courses for that
 * config. Each change through update replaces notifyConfig and refreshes notifyList. doSave stores
 * the config once a listed calendar is chosen, then prepares calendar data and navigates back.
 */
package cn.eldalio.timetable.views.notify

import android.app.AlarmManager
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.lib.CalendarCourseUtils
import cn.eldalio.timetable.lib.CalendarReminderUtils
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import cn.eldalio.timetable.store.ktmodel.NotifyModel
import cn.eldalio.timetable.ui.component.model.SelectDO
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class NotifyConfigViewModel @Inject constructor(
    private val baseRepository: BaseRepository,
    @ApplicationContext val context: Context
) : ViewModel() {

    var notifyConfig by mutableStateOf(NotifyModel())

    var notifyList: SnapshotStateList<NoticeCourseData> = mutableStateListOf<NoticeCourseData>()

    var calendars by mutableStateOf(listOf<SelectDO>())

    var loading by mutableStateOf(false)

    /**
     * Holds the latest reloadNotice coroutine so a newer reload can cancel it before starting.
     */
    private var reloadJob: Job? = null


    init {
        viewModelScope.launch {
            notifyConfig = baseRepository.getNotifyConfig()
            fetchCalendars()
            reloadNotice()
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    fun update(it: NotifyModel) {
        notifyConfig = it
        reloadNotice()
    }

    fun reloadNotice() {
        // Cancelling first keeps two reloads from clearing and appending to notifyList at once,
        // which could leave it holding the results of both.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            notifyList.clear()
            val result = baseRepository.fetchRecentNoticeCourse(notifyConfig)
            notifyList.addAll(result)
        }
    }

    fun checkNextNotice(context: Context) {
        viewModelScope.launch {
            context.getSystemService(AlarmManager::class.java)

        }
    }


    fun doSave(context: Context, navHostController: NavHostController) {
        // The config must name a calendarId, and that id must match one of the loaded calendars;
        // if either check fails, a toast is shown and nothing is saved.
        if (notifyConfig.calendarId == "") {
            toast("请选择导出到哪个日历")
            return
        }
        if (calendars.none { item -> item.value == notifyConfig.calendarId }) {
            toast("请重新选择导出到哪个日历")
            return
        }
        // loading stays true until the save and the calendar preparation finish, and is cleared
        // just before navigating back.
        loading = true
        viewModelScope.launch {
            // Saving from this screen marks the reminders as set up.
            val m = notifyConfig.copy(inited = true)
            baseRepository.updateNotifyConfig(m)
            baseRepository.prepareNoticeDataForCalendar()
            loading = false
            goBack(navHostController)
        }
    }

    fun fetchCalendars() {
        viewModelScope.launch {
            // Calendars load once per ViewModel. Later calls return while the list is non-empty,
            // but an empty account list lets the next call query again.
            if (calendars.isNotEmpty()) return@launch
            // One-time cleanup of calendar events left by older versions
            val clearOld = baseRepository.getCache("clearOld")
            // The cleanup runs until the "clearOld" cache entry is written, so it happens only
            // once.
            if (clearOld == "") {
                CalendarReminderUtils.cleanOldCalendarEvent(context)
                baseRepository.cache("clearOld", "1")
            }
            val result = CalendarCourseUtils.listAccount(context)
            // Each account becomes a SelectDO of its name and its calendarId as text, the form
            // that doSave compares against notifyConfig.calendarId.
            calendars = result.map {
                SelectDO(
                    it.getName(),
                    it.calendarId.toString()
                )
            }
        }
    }
}
