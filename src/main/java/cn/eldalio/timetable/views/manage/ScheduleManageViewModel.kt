/*
 * Holds Compose state for managing schedule configurations: the current default config, the list
 * of all configs, and which form is open. init loads both from the repositories inside
 * viewModelScope. tryInit reruns init only when the repository's cc counter differs from the copy
 * taken at the last init. delete bumps that counter, and changeCurrent saves the chosen config and
 * asks the repository to reload.
 */
package cn.eldalio.timetable.views.manage

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import com.alibaba.fastjson2.JSON
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleManageViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    private val scheduleRepository: ScheduleRepository
) :
    ViewModel() {
    var defaultConfig by mutableStateOf(ScheduleConfigModel().init())
    var scheduleConfigList: SnapshotStateList<ScheduleConfigModel> = mutableStateListOf<ScheduleConfigModel>()
    /**
     * Copy of baseRepository.cc from the last init; tryInit compares against it.
     */
    var cc by mutableStateOf(0)
    var formType by mutableStateOf(FormType())
    var focusGroup by mutableStateOf(false)

    init {
        init()
    }

    fun init() {
        // Copied before the coroutine starts, so a tryInit during loading sees equal values and
        // does not start a second load.
        cc = baseRepository.cc

        viewModelScope.launch {
            defaultConfig = baseRepository.getScheduleConfig()
            // Clearing and refilling the same SnapshotStateList updates it in place, so anything
            // observing this list recomposes.
            scheduleConfigList.clear()
            scheduleConfigList.addAll(
                scheduleRepository.listAll()
            )
        }
    }

    fun tryInit() {
        if (cc != baseRepository.cc) {
            init()
        }
    }

    suspend fun getCourseDataInfo(configUuid: String): String {
        var result = baseRepository.getSomeCourse(configUuid)
        return JSON.toJSONString(result)
    }

    fun on(formType: FormType) {
        this.formType = formType
    }

    fun isForm(type: String): Boolean {
        return formType.type == type
    }

    fun reset() {
        formType = FormType()
    }

    fun changeCurrent(editItem: ScheduleConfigModel, context: Context) {
        // Set at once for the UI; persisting happens later in the coroutine.
        defaultConfig = editItem
        reset()
        viewModelScope.launch {
            baseRepository.setShowWeek(-8)
            baseRepository.updateScheduleConfig(editItem)
            baseRepository.reload()
        }
    }

    suspend fun delete(editItem: ScheduleConfigModel, context: Context): String {
        val all = scheduleRepository.listAll()
        // The last remaining config cannot be deleted; this message is returned instead of "ok".
        if (all.size == 1) {
            return "至少保留一个课表"
        }
        val remain = all.filter {
            it.uuid != editItem.uuid
        }
        scheduleRepository.saveAll(remain);
        // Deleting the default promotes the first survivor: with configs [A, B, C] and B as
        // default, A becomes the default.
        if (editItem.uuid == defaultConfig.uuid) {
            baseRepository.updateScheduleConfig(remain[0])
            defaultConfig = remain[0]
        }

        scheduleConfigList.clear()
        scheduleConfigList.addAll(remain)

        // This instance's cc keeps its old value, so tryInit here also reinitialises.
        baseRepository.cc++

        return "ok"
    }
}
