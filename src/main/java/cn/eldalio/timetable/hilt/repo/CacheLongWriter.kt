/*
 * Stores a Long as decimal text under a string key, so it reads back as a string.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.preferences.core.MutablePreferences

class CacheLongWriter(private val key: String, private val value: Long) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val prefKey = makePKey(key)
        preferences.set(prefKey, value.toString())
    }
}
