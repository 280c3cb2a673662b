/*
 * Writes a Boolean as the text "true" or "false" under a string key with no module.
 */
package cn.eldalio.timetable.hilt.repo

import androidx.datastore.preferences.core.MutablePreferences

class CacheBooleanWriter(private val key: String, private val value: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val prefKey = makePKey(key)
        preferences.set(prefKey, value.toString())
    }
}
