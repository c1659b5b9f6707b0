/*
 * Overloads chosen by the type of the default value call the matching typed getter or putter, so a
 * key has to be read with the type it was written with. Writes use apply, which saves in the
 * background and reports no failure.
 */
package com.calrera.armchallenge.extensions

import android.content.SharedPreferences

/**
 * Reads and writes single values of a prefs file
 */
object PrefsUtils {

    fun get(prefs: SharedPreferences, key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun get(prefs: SharedPreferences, key: String, default: Int) = prefs.getInt(key, default)

    fun get(prefs: SharedPreferences, key: String, default: String?): String? = prefs.getString(key, default)

    fun put(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun put(prefs: SharedPreferences, key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
