package cn.eldalio.timetable.hilt.repo

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.eldalio.timetable.store.ktmodel.FormType

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 收藏的颜色，以逗号分隔存于缓存 collectColors
 */
@HiltViewModel
class ColorViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    @ApplicationContext val context: Context
) : ViewModel() {
    var collectColors by mutableStateOf("")
    var formType by mutableStateOf(FormType())

    init {
        // runBlocking holds the constructing thread until the cache read returns, so listColor
        // sees the saved colors from the first call.
        collectColors = runBlocking { baseRepository.getCache("collectColors") }
    }

    fun listColor(): List<String> {
        // Splitting an empty cache gives one empty entry; the filter drops it, so an empty string
        // means no colors.
        return collectColors.split(",").filter { it != "" }
    }

    private fun save(colors: List<String>) {
        // distinct keeps the first occurrence, so a repeated color is stored once, in its earliest
        // place.
        collectColors = colors.distinct().joinToString(",")
        viewModelScope.launch { baseRepository.cache("collectColors", collectColors) }
    }

    // 已收藏时返回 false
    fun addCollectColor(color: String): Boolean {
        // Trimmed and uppercased, so "#ff0000 " and "#FF0000" count as the same color.
        val value = color.trim().uppercase()
        if (listColor().contains(value)) return false
        save(listColor() + value)
        return true
    }

    // 一次收藏多个，以逗号分隔
    fun batchAddCollectColor(input: String) {
        // Both ASCII and full-width commas separate entries; repeats are dropped by save.
        save(listColor() + input.split(",", "，").map { it.trim().uppercase() }.filter { it != "" })
    }

    // 有颜色新加入收藏时才提示成功
    fun collectColor(input: String) {
        // save drops repeats, so input that is already collected leaves the size unchanged and
        // shows no toast.
        val count = listColor().size
        batchAddCollectColor(input)
        if (listColor().size > count) toast("收藏成功")
    }

    fun removeCollectColor(color: String) {
        // Compares the stored text exactly, without trimming or uppercasing.
        save(listColor().filter { it != color })
    }

    fun deleteColor() {
        removeCollectColor(formType.editItem as String)
        reset()
    }

    fun sheetEvent(event: String) {
        if (event == "dismiss") reset()
    }

    fun isForm(type: String): Boolean {
        return formType.isForm(type)
    }

    fun reset() {
        formType = FormType()
    }

    fun setDefaultColorMode(mode: String) {
        viewModelScope.launch { baseRepository.cache("defaultColorMode", mode) }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }
}
