/*
 * Stores an Int as decimal text under a string key, so 42 is saved as "42".
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.preferences.core.MutablePreferences

class CacheIntWriter(private val key: String, private val value: Int) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val prefKey = makePKey(key)
        preferences.set(prefKey, value.toString())
    }
}
