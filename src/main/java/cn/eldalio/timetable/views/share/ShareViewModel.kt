/*
 * Backs the timetable share screen: it uploads the current courses and schedule config under a
 * random share code, and imports a schedule by code. Compose state fields are written from
 * coroutines and read by the UI. Both network paths check connectivity first and hold loading true
 * around the API call.
 */
package cn.eldalio.timetable.views.share

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.lib.klib.withApi

import com.alibaba.fastjson2.JSON

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ShareViewModel @Inject constructor(val baseRepository: BaseRepository, private val shareApi: ShareApi, @ApplicationContext val context: Context): ViewModel() {
    // 当前分享码
    var secret  by mutableStateOf("")




    /**
     * True while a fetch or post is in flight; doImport and doShare set it before the request and
     * clear it after.
     */
    var loading  by mutableStateOf(false)

    // 样例分享码
    var sampleSecrets: SnapshotStateList<String> = mutableStateListOf<String>()

    // 当前课程总节数
    var courseNum by mutableStateOf(0)

    init {
        viewModelScope.launch {
            var sum = 0
            baseRepository.scheduleCourseModel.courses.forEach {
                // Each course adds its inclusive period range, e.g. begin 3 and end 5 adds 3.
                sum += (it.endCourseNumber - it.beginCourseNumber + 1)
            }
            courseNum = sum

            // courseNum is already set here; sample codes are fetched only when the repository's
            // debug flag is set.
            if (!baseRepository.debug) return@launch

            val result = withApi { shareApi.sample(baseRepository.uid) }
            if (result.success) {
                sampleSecrets.addAll(result.fetchResult())
            }
        }
    }

    fun toast(msg: String) {
       baseRepository.toast(msg)
    }

    // 执行导入
    suspend fun doImport()  : String{
        if (baseRepository.isNetworkAvailable().not()) {
            return "网络连接失败,请检查本地网络"
        }
        loading = true
        delay(220)
        val result = withApi { shareApi.fetch(secret) }
        // Cleared before the result is checked, so it resets on both success and failure.
        loading = false
        if (result.success.not()) {
            return "导入失败，请检查网络、或更新到最新版本、或找客服处理"
        }
        val data = result.fetchResult()

        return  baseRepository.doImport(data)

    }

    // 执行分享
    fun doShare() {
        if(baseRepository.isNetworkAvailable().not()) {
            baseRepository.toast("网络连接失败,请检查本地网络")
            return
        }
        viewModelScope.launch{
            // config
            val config = baseRepository.getScheduleConfig()
            val data = baseRepository.scheduleCourseModel

            // 提交
            loading = true
            delay(1000)

            val data2 = ShareData().apply {
                this.config = JSON.toJSONString(config)
                this.data = JSON.toJSONString(data)
                appVersion = "2"
                // The five-character code becomes secret only after the server accepts the post.
                shareId = MyRandomTool.random(5)!!
                platform = "android"
            }
            val result = withApi { shareApi.post(data2) }
            if(result.success) {
                secret = data2.shareId
                baseRepository.toast("分享成功")
                baseRepository.postEvent("share")
            } else {
                baseRepository.toast("分享失败，请检查网络、或更新到最新版本、或找客服处理")
            }
            // Reached on both success and failure, after the toast.
            loading = false
        }
    }
}
