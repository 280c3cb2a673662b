/*
 * Keeps Compose-observable state for importing a schedule. On creation it loads every stored
 * schedule config and maps each one to a SelectDO built from its name and uuid. Once fromId holds
 * one of those uuids, makeShowTime selects that config, flattens its times into timeList and
 * writes a text summary into focusInfo. makeShowTime reads oldScheduleConfigs, so it needs the
 * init load to have finished first.
 */
package cn.eldalio.timetable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.TimeConfigModel
import cn.eldalio.timetable.ui.component.model.SelectDO
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ImportViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleRepository: ScheduleRepository
) : ViewModel() {

    var importMode by mutableStateOf("new")
    var beginDate by mutableStateOf("")
    var name by mutableStateOf("")

    var fromId by mutableStateOf("")
    var oldSchedules by mutableStateOf(listOf<SelectDO>())
    var oldScheduleConfigs by mutableStateOf(listOf<ScheduleConfigModel>())
    var focusSchedule by mutableStateOf(ScheduleConfigModel())

    var timeList by mutableStateOf(listOf<TimeConfigModel>())
    var focusInfo by mutableStateOf("")

    var fromResolve by mutableStateOf(true)

    init {
        viewModelScope.launch {
            // Loads asynchronously in viewModelScope, so both lists stay empty until this
            // coroutine completes.
            oldScheduleConfigs = scheduleRepository.listAll()
            oldSchedules = oldScheduleConfigs.map {
                SelectDO(
                    it.name, it.uuid
                )
            }
        }
    }

    fun makeShowTime() {
        // 根据取得的 fromId 获取接下来的内容
        val model = oldScheduleConfigs.first { it.uuid == fromId }
        focusSchedule = model
        timeList = model.fetchFlatTimeList(true)
        var info = ""
        // Each group with a count of 1 or more adds its label, its count and the begin time of its
        // first entry. For example, 4 morning courses starting at 08:00 add "上午4节(08:00) ". Groups
        // are added in the order early, morning, midday, afternoon, evening, and a trailing space
        // is left. first throws if timeList has no entry for a counted group.
        if (focusSchedule.earlyCourse.toInt() >= 1) {
            val count = focusSchedule.earlyCourse.toInt()
            val firstModel = timeList.first { it.group == "EARLY" }
            info += "凌晨${count}节(${firstModel.beginTime}) "
        }
        if (focusSchedule.morningCourse.toInt() >= 1) {
            val count = focusSchedule.morningCourse.toInt()
            val firstModel = timeList.first { it.group == "MORNING" }
            info += "上午${count}节(${firstModel.beginTime}) "
        }
        if (focusSchedule.midnoonCourse.toInt() >= 1) {
            val count = focusSchedule.midnoonCourse.toInt()
            val firstModel = timeList.first { it.group == "MIDNOON" }
            info += "中午${count}节(${firstModel.beginTime}) "
        }
        if (focusSchedule.afternoonCourse.toInt() >= 1) {
            val count = focusSchedule.afternoonCourse.toInt()
            val firstModel = timeList.first { it.group == "AFTERNOON" }
            info += "下午${count}节(${firstModel.beginTime}) "
        }
        if (focusSchedule.eveningCourse.toInt() >= 1) {
            val count = focusSchedule.eveningCourse.toInt()
            val firstModel = timeList.first { it.group == "EVENING" }
            info += "晚上${count}节(${firstModel.beginTime}) "
        }
        // Set once at the end, so observers only ever see the finished string.
        focusInfo = info
    }


}
