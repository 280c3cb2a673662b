/*
 * Holds a schedule configuration as Compose state for editing, and writes it back through the
 * repository. The initial value is a freshly initialised default, which the init coroutine
 * replaces with the stored config once it loads. update swaps in edited copies, and save persists
 * whichever config is current at that moment.
 */
package cn.eldalio.timetable.views.time

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleViewModel @Inject constructor(private val baseRepository: BaseRepository, @ApplicationContext val context:Context): ViewModel() {
    var scheduleConfigModel by mutableStateOf(ScheduleConfigModel().init())
    var formType by mutableStateOf(FormType())

    init {
        viewModelScope.launch {
            // Readers see the default config until this returns and assigns the stored one.
            scheduleConfigModel = baseRepository.getScheduleConfig()
        }
    }

    fun update(newOne: ScheduleConfigModel) {
        scheduleConfigModel = newOne
    }

    fun save(context: Context) {
        viewModelScope.launch {
            // This call completes before the config write, since both run in sequence in one
            // coroutine.
            baseRepository.setShowWeek(-8)
            baseRepository.updateScheduleConfig(scheduleConfigModel)
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }
}
