/*
 * Holds Compose-observable state for choosing a school and loading its timetable scripts. On
 * creation it checks the network, restores the last saved school config (in debug mode possibly
 * replaced by cached school info and list), fetches the fetch script from the share API and caches
 * it, then reads the input script from assets. doSearch fills searchList from an online keyword
 * query, choose copies a search hit into the current config, and saveCode persists that config
 * with new code. formType selects the shown form; isForm compares against it and reset or choose
 * set it back to a default FormType().
 */
package cn.eldalio.timetable.views.school

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.ScheduleRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.klib.readAssetFile
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SchoolLinkViewViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    private val scheduleRepository: ScheduleRepository,
    internal val shareApi: ShareApi,
    @ApplicationContext val context: Context,
) : ViewModel() {
    var schoolInfoModel by mutableStateOf(SchoolInfoModel())
    var schoolInfoModels by mutableStateOf(listOf<SchoolInfoModel>())
    var keyword by mutableStateOf("")
    var fetchScriptCode by mutableStateOf("")
    var inputScriptCode by mutableStateOf("")
    var searchList by mutableStateOf(listOf<SchoolInfoModel>())
    var formType by mutableStateOf(FormType(""))

    init {
        viewModelScope.launch {
            // Offline means nothing loads: the config keeps its default and both scripts stay
            // empty.
            if (!baseRepository.isNetworkAvailable()) {
                baseRepository.toast("请先联网再使用此功能")
                return@launch
            }
            schoolInfoModel = scheduleRepository.getLastSchoolConfig()
            if (baseRepository.debug) { // 调试模式下读取缓存中的学校信息
                val info = baseRepository.getJsonCache("schoolInfo", SchoolInfoModel::class.java, SchoolInfoModel())
                // Cached info replaces the restored config only when its html or data is
                // non-empty.
                if (info.html != "" || info.data != "") {
                    schoolInfoModel = info
                    mlog("info: ", info.data)
                }
                schoolInfoModels = baseRepository.getJsonArrayCache("schools", SchoolInfoModel::class.java)
            }
            // 读取fetch脚本
            val it = withApi { shareApi.fetchConfig("fetchScript") }
            // On failure the asset script is never read either, since that read comes after this
            // return.
            if (!it.success) return@launch
            fetchScriptCode = it.fetchResult()
            baseRepository.cache("fetchScript", fetchScriptCode)
            // 输入框的脚本读取
            inputScriptCode = context.readAssetFile("school", "input.js")!!
        }
    }

    /**
     * Stays false until the first search finishes, including empty-keyword and failed ones.
     */
    var searched by mutableStateOf(false)

    fun isForm(type: String) = formType.type == type

    fun reset() {
        formType = FormType()
    }

    fun doSearch() {
        // Checked synchronously before any coroutine starts, so an offline tap leaves searched and
        // searchList untouched.
        if (!baseRepository.isNetworkAvailable()) {
            baseRepository.toast("当前设备没有联网喔")
            return
        }
        viewModelScope.launch {
            // An empty keyword sends no request and shows an empty result.
            if (keyword == "") {
                searched = true
                searchList = listOf()
                return@launch
            }
            val it = withApi { shareApi.online(keyword) }
            searched = true
            if (!it.success) {
                searchList = listOf()
                return@launch
            }
            searchList = it.fetchResult()
        }
    }

    fun update(model: SchoolInfoModel) {
        schoolInfoModel = model
    }

    fun choose(it: SchoolInfoModel) {
        // Writes onto the existing config object, keeping its other fields; the hit's school
        // becomes the name.
        schoolInfoModel.name = it.school
        schoolInfoModel.finalUrl = it.finalUrl
        formType = FormType()
    }

    /**
     * 将code保存到最近一次的学校配置
     */
    fun saveCode(code: String) {
        viewModelScope.launch {
            // Stores a copy of the current config whose code is replaced by the given code.
            scheduleRepository.setLastSchoolConfig(
                schoolInfoModel.copy(
                    code = code, name = schoolInfoModel.name
                )
            )
        }
    }
}
