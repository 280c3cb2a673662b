/*
 * Holds the user-center screen's state as Compose state backed by the repository cache. On
 * creation it restores the saved theme and color mode and sets the repository's debug flag from a
 * remote config. tryInit re-reads the theme when the repository's cc value differs from the last
 * one seen. Setters update state and persist it to the cache.
 */
package cn.eldalio.timetable.views.user

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.store.ktmodel.FormType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UserCenterViewModel @Inject constructor(val baseRepository: BaseRepository) :
    ViewModel() {
    var uid by mutableStateOf("")
    var times by mutableStateOf(0)
    var defaultColorMode by mutableStateOf("")
    /**
     * Starts at 0, so the first tryInit re-reads the theme unless cc is also 0.
     */
    var lastCc by mutableStateOf(0)
    var appTheme by mutableStateOf("auto")
    var formType by mutableStateOf(FormType())

    init {
        uid = baseRepository.uid
        viewModelScope.launch {
            appTheme = baseRepository.getCache("appTheme", "auto") as String
            defaultColorMode = baseRepository.getCache("defaultColorMode", "chinese") as String
            // Debug mode is on when the remote debug user list contains this uid
            withApi {
                baseRepository.api.fetchConfig("android_debugUsers")
            }.apply {
                // The debug flag changes only on a successful fetch; a null result clears it, and
                // a failed fetch leaves it as it was.
                if (success) baseRepository.debug = result?.let {
                    it.contains(uid)
                } ?: false
            }
        }
    }

    fun tryInit() {
        // lastCc is updated inside the coroutine after the cache read, so calls made before that
        // read finishes launch the reload again.
        if (lastCc != baseRepository.cc) {
            viewModelScope.launch {
                appTheme = baseRepository.getCache("appTheme", "auto") as String
                lastCc = baseRepository.cc
            }
        }
    }

    @Composable
    fun isDarkTheme(): Boolean {
        // "auto" follows the system setting; any value other than "dark" means light.
        return if (appTheme == "auto") isSystemInDarkTheme() else appTheme == "dark"
    }

    fun getCurrentVersion(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // A null versionName becomes an empty string.
        return packageInfo.versionName ?: ""
    }

    fun copyData(context: Context, data: String) {
        baseRepository.copyData(data)
    }

    fun changeDefaultColorMode(mode: String) {
        // The UI state changes at once, while the cache write finishes later.
        defaultColorMode = mode
        viewModelScope.launch {
            baseRepository.cache("defaultColorMode", mode)
        }
    }

    fun isDebug(): Boolean {
        return baseRepository.debug
    }

    fun makeAppTheme(theme: String) {
        viewModelScope.launch {
            appTheme = theme
            baseRepository.cache("appTheme", theme)
            // Runs only after the new theme has been cached.
            baseRepository.reload()
        }
    }
}
