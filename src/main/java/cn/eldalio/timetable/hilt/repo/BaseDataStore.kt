/*
 * Builds DataStore preference keys, reads stored strings, throttles navigation and logs objects as
 * JSON. A key is a name plus an optional module. getStringValue always builds its key without a
 * module. toPage keeps the last route and its time in two top-level variables that every caller
 * shares.
 */
package cn.eldalio.timetable.hilt.repo

import android.os.Bundle
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavHostController

import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.navigateTo

import com.alibaba.fastjson2.JSON

import kotlinx.coroutines.flow.first

var nextPage = ""

var nextTime: Long = 0

/**
 * Joins name and module with an underscore, so "theme" and "week" give "theme_week".
 */
fun makeKey(key: String, module: String): String {
    return "${key}_${module}"
}

/**
 * An empty module keeps the bare name, so makePKey("a") and makePKey("a", "x") address different
 * entries.
 */
fun makePKey(key: String, module: String = ""): Preferences.Key<String> {
    if (module == "") {
        return stringPreferencesKey(key)
    }
    return stringPreferencesKey(makeKey(key, module))
}

fun makePIKey(key: String, module: String = ""): Preferences.Key<Int> {
    if (module == "") {
        return intPreferencesKey(key)
    }
    return intPreferencesKey(makeKey(key, module))
}

suspend inline fun getStringValue(
    datastore: DataStore<Preferences>,
    key: String,
    defaultValue: String
): String {
    // Takes one snapshot of the stored data and stops collecting, so later changes are not seen.
    val data = datastore.data.first()
    return data[makePKey(key)] ?: defaultValue
}

// Ignores a repeated navigation to the same page within 1.2 seconds
fun toPage(navHostController: NavHostController, newPage: String, bundle: Bundle? = null) {
    if (nextPage == newPage && System.currentTimeMillis() - nextTime < 1200) {
        return
    }
    // A different route, or the same one after 1200 ms, becomes the new reference for the
    // throttle.
    nextPage = newPage
    nextTime = System.currentTimeMillis()
    if (bundle == null) {
        navHostController.navigate(newPage)
    } else {
        navHostController.navigateTo(newPage, bundle)
    }
}

fun toVipPage(navHostController: NavHostController) {
    toPage(navHostController, Destinations.VipView.route)
}

fun log2(arg: Any) {
    Log.d("qzLog", JSON.toJSONString(arg))
}

fun mlog(vararg arg: Any) {
}
