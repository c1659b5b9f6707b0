/*
 * Collects one-line wrappers over Context and Calendar calls, so callers reach prefs, strings, the
 * notification and alarm services and the current hour and minute through one object. getPrefs
 * opens a named private file that is separate from the default prefs used by the settings screen,
 * so a value written to one cannot be read from the other.
 */
package com.calrera.armchallenge.extensions

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import java.util.Calendar

/**
 * Shortcuts to the prefs, strings, system services and calendar fields the app uses
 */
object AppUtils {

    fun getPrefs(ctx: Context, name: String): SharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getPrefs(view: View, name: String) = getPrefs(view.context, name)

    /**
     * The prefs the settings screen reads and writes
     */
    fun getDefaultPrefs(ctx: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

    fun getString(ctx: Context, resId: Int): String = ctx.getString(resId)

    fun getNotificationManager(ctx: Context) = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun getAlarmManager(ctx: Context) = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun getCalendar(): Calendar = Calendar.getInstance()

    /**
     * HOUR_OF_DAY is the 24-hour field, so 7:30 PM reads as 19.
     */
    fun getHourOfDay(calendar: Calendar) = calendar.get(Calendar.HOUR_OF_DAY)

    fun getMinute(calendar: Calendar) = calendar.get(Calendar.MINUTE)
}
