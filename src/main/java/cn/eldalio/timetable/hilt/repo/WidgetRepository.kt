/*
 * Saves the whole widget configuration list as one JSON array under "widgetList" and reads it back
 * with a single parse. Each setAll replaces the previous list entirely.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

import com.alibaba.fastjson2.JSON

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * widget 存储
 */
@Singleton
class WidgetRepository @Inject constructor(@Named("widget") private val datastore: DataStore<Preferences>) {


    suspend fun setAll(widgetConfigList: List<WidgetConfigModel>){
        datastore.edit {
            it[makePKey("widgetList")]= JSON.toJSONString(widgetConfigList)
        }
    }
    suspend fun getAll():List<WidgetConfigModel>{
        // With nothing stored, the "[]" default parses to an empty list.
        val s = getStringValue(datastore,"widgetList", "[]")
        return JSON.parseArray(s, WidgetConfigModel::class.java)
    }
}
