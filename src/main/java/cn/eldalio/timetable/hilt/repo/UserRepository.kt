/*
 * Stores a VipUser as JSON in the injected preferences DataStore, along with an MD5 flag built
 * from the username and vip status. On read, it recomputes that flag to decide vip. A raw alarm-id
 * string is kept under a separate key.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import cn.eldalio.timetable.lib.MyEncryptTool
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.store.ktmodel.VipUser

import com.alibaba.fastjson2.JSON

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * user 存储
 */
@Singleton
class UserRepository @Inject constructor(@Named("user") private val datastore: DataStore<Preferences>) {


    suspend fun setUser(vipUser:VipUser){
        datastore.edit{
            vipUser.apply {
                // Mutates the caller's object, so the serialised JSON carries this flag.
                flag=MyEncryptTool.md5(username+ifv(vip,"yes","no")+"jjkb")
            }
            it[makePKey("user")]= JSON.toJSONString(vipUser)
        }
    }
    suspend fun getUser():VipUser{
        val s = getStringValue(datastore,"user", "{}")
        // A null parse falls back to a default VipUser.
        return (JSON.parseObject(s,VipUser::class.java)?:VipUser()).apply {
            // Any parsed vip value is overwritten: it is true only when the flag matches the
            // digest built with "yes".
            vip= flag==MyEncryptTool.md5(username+"yesjjkb")
        }
    }

    /**
     * 通知提醒
     */
    suspend fun getLastAlarmIds(): String {
        return getStringValue(datastore,"alarmIds", "")
    }

    suspend fun setAlarmIds(myData: String) {
        datastore.edit {
            it[makePKey("alarmIds")] = myData
        }
    }
}
