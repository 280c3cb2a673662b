/*
 * Holds one schedule configuration being edited and saves it. The form pushes changes through
 * onUpdate into editItem, which is Compose state, so replacing it recomposes readers. doSave then
 * checks the name against every stored schedule before writing through baseRepository.
 */
package cn.eldalio.timetable.views.manage

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewManageViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    private val scheduleRepository: ScheduleRepository,
): ViewModel() {
    var editItem by mutableStateOf(ScheduleConfigModel().init())

    fun onUpdate(newItem: ScheduleConfigModel) {
        editItem = newItem
    }

    /**
     * Returns "ok" after saving, or a message string without saving. An empty name, or any stored
     * schedule whose name matches exactly, returns early. For example, saving "A" while a schedule
     * "A" exists returns the duplicate message and updateScheduleConfig is never called.
     */
    suspend fun doSave(
        context: Context
    ): String {
        if (editItem.name == "") {
            return "课表名称不能为空"
        } else {
            val schedules = scheduleRepository.listAll()

            val hasItem = schedules.filter {
                it.name == editItem.name
            }
            if (hasItem.isNotEmpty()) {
                return "存在相同名称课表"
            }
        }

        baseRepository.updateScheduleConfig(editItem)
        return "ok"
    }
}
