/*
 * Holds the state for exporting courses into a device calendar. On creation it restores the saved
 * CalendarConfig and loads the selectable calendars, and makeExport checks that config against the
 * loaded list before rewriting the calendar's events. loading, success, calendars and both configs
 * are Compose state, so the UI recomposes as they change. makeExport needs fetchCalendars to have
 * filled calendars first, or every export is refused by the membership check.
 */
package cn.eldalio.timetable.views.calendar

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.api.model.ApiResult
import cn.eldalio.timetable.lib.CalendarCourseUtils
import cn.eldalio.timetable.lib.CalendarReminderUtils
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.ui.component.model.SelectDO

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class CourseCalendarViewModel @Inject constructor(
    private val baseRepository: BaseRepository,
    @ApplicationContext val context: Context,
): ViewModel() {
    var loading by mutableStateOf(false)
    var success by mutableStateOf(false)
    var calendars by mutableStateOf<List<SelectDO>>(listOf())
    var calendarConfig by mutableStateOf(CalendarConfig())

    /**
     * Config last exported by this ViewModel instance; it starts as a default CalendarConfig, so
     * the first export compares against defaults rather than against the restored config.
     */
    var oldCalendarConfig by mutableStateOf(CalendarConfig())

    init {
        viewModelScope.launch {
            calendarConfig = baseRepository.getJsonCache("calendarConfig", CalendarConfig::class.java, CalendarConfig())
            fetchCalendars()
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    fun fetchCalendars() {
        viewModelScope.launch {
            // Returns early once calendars is filled, so repeated calls neither query accounts
            // again nor rerun the cleanup.
            if (calendars.isNotEmpty()) return@launch
            // clear old calendar
            val c = baseRepository.getCache("clearOld")
            // The clearOld flag makes the legacy cleanup run once: after it completes the flag is
            // written and later calls skip it.
            if (c == "") {
                CalendarReminderUtils.cleanOldCalendarEvent(context)
                baseRepository.cache("clearOld", "1")
            }
            // Each account becomes a SelectDO whose value is its calendarId as a string, which is
            // what makeExport compares calendarConfig.calendarId against.
            calendars = CalendarCourseUtils.listAccount(context).map { SelectDO(it.getName(), it.calendarId.toString()) }
        }
    }

    fun makeExport(force: Boolean) {
        // A second request while an export is running is ignored.
        if (loading) {
            return
        }

        if (calendarConfig.calendarId == "") {
            toast("\u8bf7\u9009\u62e9\u4e00\u4e2a\u5bfc\u51fa\u65e5\u5386")
            return
        }
        // Catches a saved calendarId whose calendar is not in the loaded list.
        if (calendars.none { it.value == calendarConfig.calendarId }) {
            toast("\u8bf7\u91cd\u65b0\u9009\u62e9\u5bfc\u51fa\u5230\u54ea\u4e2a\u65e5\u5386")
            return
        }
        if (calendarConfig.mainFields == "") {
            toast("\u4e3b\u6807\u9898\u5b57\u6bb5\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        // force skips only this unchanged-config check; the checks above still apply.
        if (!force && oldCalendarConfig == calendarConfig) {
            toast("\u5bfc\u51fa\u5b57\u6bb5\u6ca1\u6709\u53d8\u5316")
            return
        }

        viewModelScope.launch {
            try {
                loading = true
                success = false

                mlog("start...")
                success = withApi {
                    // The config is saved before any calendar work, so it persists even if the
                    // export later fails.
                    baseRepository.cacheJson("calendarConfig", calendarConfig)
                    val events = baseRepository.fetchAllCalendarEvents(true)

                    try {
                        // A failed cleanup is only logged and the export continues, so new events
                        // may be added alongside old ones.
                        CalendarCourseUtils.cleanCalendarEvent(baseRepository.context)
                    } catch (e: Exception) {
                        mlog("clean error", e)
                    }

                    // clean old origin event, add new origin event
                    mlog("end1")
                    delay(1000)
                    mlog("end2")
                    CalendarCourseUtils.batchAddCalendarEvent(baseRepository.context, events, calendarConfig)
                    // The baseline is updated only once the events are in, so a retry after a
                    // failure is not taken as unchanged.
                    oldCalendarConfig = calendarConfig

                    mlog("get events: ${events.size}")
                    ApiResult.success("ok")
                }.success
            } catch (e: Exception) {
                // An exception leaves success false, since success is set only after withApi
                // returns.
                mlog("Error occurred: ${e.message}")
            } finally {
                loading = false
                // The success message shows only when the withApi result reported success.
                if (success) {
                    toast("\u5bfc\u51fa\u6210\u529f,\u8bf7\u81ea\u884c\u524d\u5f80\u7cfb\u7edf\u65e5\u5386\u67e5\u770b\u8bfe\u7a0b\u6570\u636e")
                }
            }
        }
    }

}
