/*
 * Keeps the current form type as Compose state and passes toast messages on to the injected
 * repository. Composables that read formType recompose when it is replaced.
 */
package cn.eldalio.timetable.views.vip

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.store.ktmodel.FormType

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppViewModel @Inject constructor(
    val baseRepository: BaseRepository
): ViewModel() {

    /**
     * Reassigning this notifies the Compose readers of formType.
     */
    var formType by mutableStateOf(FormType())

    /**
     * Exact string match against the type of the current formType.
     */
    fun isForm(type: String): Boolean {
        return (formType.type == type)
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }
}
