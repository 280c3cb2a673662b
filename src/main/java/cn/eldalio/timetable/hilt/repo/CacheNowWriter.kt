/*
 * Stores the current time in epoch milliseconds, as text, under a string key built without a
 * module.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.preferences.core.MutablePreferences

class CacheNowWriter(private val key: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val prefKey = makePKey(key)
        preferences.set(prefKey, System.currentTimeMillis().toString())
    }
}
