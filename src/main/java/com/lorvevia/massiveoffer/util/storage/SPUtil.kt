package com.lorvevia.massiveoffer.util.storage

import android.content.Context
import android.content.SharedPreferences
import com.lorvevia.massiveoffer.presentation.base.BaseApplication

/**
 * The app's preferences: a value is read back as the type of the default it is asked with.
 */
object SPUtil {
    private const val FILE_NAME = "share_data"

    private val sp: SharedPreferences
        get() = BaseApplication.application().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    operator fun get(key: String, default: Any): Any = when (default) {
        is String -> sp.getString(key, default) ?: default
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Boolean -> sp.getBoolean(key, default)
        is Float -> sp.getFloat(key, default)
        else -> default
    }
}
