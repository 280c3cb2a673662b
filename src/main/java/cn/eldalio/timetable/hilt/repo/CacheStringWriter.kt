/*
 * Stores the string as given under a key from makePKey with no module, replacing any earlier
 * value.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.preferences.core.MutablePreferences

class CacheStringWriter(private val key: String, private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val prefKey = makePKey(key)
        preferences.set(prefKey, value)
    }
}
