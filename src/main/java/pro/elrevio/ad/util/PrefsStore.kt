/*
 * Stores and reads simple values in the app's private "adsdk" SharedPreferences, obtained lazily
 * from the application SdkInitHelper holds. Reads choose the typed getter from the default's
 * runtime type; writes choose the putter from the value's type and commit with apply. The lazy
 * result is cached, so if no application exists at first use, every later call does nothing or
 * returns null.
 */
package pro.elrevio.ad.util

import android.content.Context
import android.content.SharedPreferences
import pro.elrevio.ad.AdSdk2

object PrefsStore {
    private val prefs: SharedPreferences? by lazy {
        AdSdk2.SdkInitHelper.getApplication()?.getSharedPreferences("adsdk", Context.MODE_PRIVATE)
    }

    /**
     * A null or unsupported default, such as a Double, returns null without reading.
     */
    fun get(key: String, defaultine: Any?): Any? {
        return prefs?.let{sp ->
            when(defaultine){
                is String -> sp.getString(key, defaultine)
                is Int -> sp.getInt(key, defaultine)
                is Boolean -> sp.getBoolean(key, defaultine)
                is Float -> sp.getFloat(key, defaultine)
                is Long -> sp.getLong(key, defaultine)
                else -> null
            }
        }
    }

    fun getSimpleConfig(context: Context): String {
        // When prefs are unavailable get returns null, and this cast then throws.
        return (get("KEY_config_simple", "")) as String
    }

    fun saveConfig(context: Context, config: String) {
        putString("KEY_config", config)
        return
    }

    fun putString(key: String, value: String) {
        put(key, value)
        return
    }

    fun put(key: String, value: Any?) {
        prefs?.let{sp ->
            val editor = sp.edit()
            // Values of other types, including null, write nothing, though apply still runs on the
            // empty edit.
            when {
                value is String -> editor.putString(key, value)
                value is Int -> editor.putInt(key, value)
                value is Boolean -> editor.putBoolean(key, value)
                value is Float -> editor.putFloat(key, value)
                value is Long -> editor.putLong(key, value)
            }
            editor.apply()
        }
    }
}
