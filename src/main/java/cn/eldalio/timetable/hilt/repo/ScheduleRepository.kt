/*
 * Keeps the timetable app's state in one Preferences DataStore: a counter, the default schedule,
 * the list of all schedules, a user id, a registration record, notification settings for each uuid
 * and the last school info. Objects are stored as JSON strings through fastjson2 and read back
 * through getStringValue with a JSON default. setDefaultConfig also inserts or updates its config
 * in the "all_schedule" list, matching by uuid. getUserId creates an id on first use and seeds the
 * stored schedules with a fresh config.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cn.eldalio.timetable.lib.MyRandomTool
import cn.eldalio.timetable.store.ktmodel.NotifyModel
import cn.eldalio.timetable.store.ktmodel.RegistModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

import com.alibaba.fastjson2.JSON

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ScheduleRepository @Inject constructor(@Named("schedule") private val datastore: DataStore<Preferences>) {
    suspend fun setCount(value: Int) {
        datastore.edit {
            it[makePIKey("count")] = value
        }
    }

    fun getCount(): Flow<Int> {
        return datastore.data.map {
            // Gives 0 until a count has been written.
            it[makePIKey("count")] ?: 0
        }
    }

    suspend fun setDefaultConfig(scheduleConfigModel: ScheduleConfigModel) {
        datastore.edit {
            it[makePKey("default_schedule")] = JSON.toJSONString(scheduleConfigModel)
        }

        // Keeps the "all_schedule" list in step with the new default, replacing the entry with the
        // same uuid or adding it.
        saveOrUpdate(scheduleConfigModel)
    }

    suspend fun getDefaultConfig(): ScheduleConfigModel {
        // The fallback string comes from ScheduleConfigModel().init(), while a null parse result
        // gives a bare ScheduleConfigModel().
        return JSON.parseObject(
            getStringValue(datastore, "default_schedule", JSON.toJSONString(ScheduleConfigModel().init())),
            ScheduleConfigModel::class.java
        ) ?: ScheduleConfigModel()
    }

    suspend fun listAll(): List<ScheduleConfigModel>{
        // With no stored list the "[]" default parses to an empty list.
        return JSON.parseArray(
            getStringValue(datastore, "all_schedule", "[]"),
            ScheduleConfigModel::class.java
        )
    }

    suspend fun saveAll(list: List<ScheduleConfigModel>){
        datastore.edit {
            it[makePKey("all_schedule")] = JSON.toJSONString(list)
        }
    }

    suspend fun saveOrUpdate(item: ScheduleConfigModel){
        val all = listAll().toMutableList()
        // indexOfFirst gives -1 when no uuid matches, so the item is appended; otherwise the first
        // match is replaced in place.
        val index = all.indexOfFirst {
            it.uuid == item.uuid
        }
        if(index >= 0){
            all[index] = item
        }else{
            all.add(item)
        }

        saveAll(all)
    }

    suspend fun getUserId(): String {
        val uid = getStringValue(datastore, "uid", "")
        // 不存在就生成一个
        return uid.ifEmpty {
            val uuid = MyRandomTool.random(8)
            val item = ScheduleConfigModel().init()
            // setDefaultConfig has already upserted item, but the saveAll below then replaces the
            // whole list with just this one item.
            setDefaultConfig(item)
            val allClass = listOf<ScheduleConfigModel>(item)
            saveAll(allClass)
            // The id is written last, so every call that still finds an empty uid repeats the
            // seeding.
            setUserId(uuid)
            uuid
        }
    }

    suspend fun setUserId(uid: String) {
        datastore.edit {
            it[makePKey("uid")] = uid
        }
    }

    suspend fun getRegistInfo(): RegistModel {
        return JSON.parseObject(
            getStringValue(datastore, "registerInfo", JSON.toJSONString(RegistModel())),
            RegistModel::class.java
        ) ?: RegistModel()
    }

    suspend fun tryRegist(){
        datastore.edit {
            // The registration record holds the current epoch time in milliseconds.
            val nowObj = RegistModel(System.currentTimeMillis())
            it[makePKey("registerInfo")] = JSON.toJSONString(nowObj)
            mlog("try regist", getRegistInfo())
        }
    }

    suspend fun getNotifyConfig(uuid: String): NotifyModel {
        return JSON.parseObject(
            getStringValue(datastore, makeKey("notify", uuid), JSON.toJSONString(NotifyModel())),
            NotifyModel::class.java
        ) ?: NotifyModel()
    }

    suspend fun updateNotifyConfig(uuid: String, model: NotifyModel){
        datastore.edit {
            // Each uuid gets its own entry; getNotifyConfig builds the name from the same "notify"
            // and uuid parts.
            it[makePKey("notify", uuid)] = JSON.toJSONString(model)
        }
    }

    suspend fun getLastSchoolConfig(): SchoolInfoModel{
        return JSON.parseObject(
            getStringValue(datastore, "schoolInfo", JSON.toJSONString(SchoolInfoModel())),
            SchoolInfoModel::class.java
        ) ?: SchoolInfoModel()
    }

    suspend fun setLastSchoolConfig(model: SchoolInfoModel){
        datastore.edit {
            it[makePKey("schoolInfo")] = JSON.toJSONString(model)
        }
    }
}
