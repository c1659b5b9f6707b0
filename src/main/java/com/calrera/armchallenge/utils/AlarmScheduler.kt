package com.calrera.armchallenge.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.receivers.AlarmNotifyBroadcast
import java.util.Calendar

/**
 * Utility class for scheduling inexact daily AlarmManager at the time specified in parameters
 */
object AlarmScheduler {

    val instance = this

    /**
     * The same request code and intent are used for scheduling and cancelling, so cancel matches
     * the alarm set earlier.
     */
    private val REQUEST_CODE_ALARM = 2222

    /**
     * Create pending broadcast intent and schedule it on the AlarmManager
     *
     * @param ctx Application context
     * @param hour Hour to schedule
     * @param minute Minute to schedule
     */
    fun scheduleDaily(ctx: Context, hour: Int, minute: Int) {
        val calendar = AppUtils.getCalendar()
        val now = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        // A time already passed today moves to tomorrow. For example, at 10:00 with hour 9 the
        // first alarm fires at 9:00 the next day.
        val alarmTime = calendar.let {
            if (it.timeInMillis < now) {
                it.add(Calendar.DATE, 1)
                it.timeInMillis
            } else it.timeInMillis
        }
        // Inexact repeating lets the system batch the alarm, so it may fire later than the chosen
        // minute.
        AppUtils.getAlarmManager(ctx).setInexactRepeating(AlarmManager.RTC_WAKEUP,alarmTime, AlarmManager.INTERVAL_DAY, buildPendingIntent(ctx))
    }

    /**
     * Cancel scheduled daily alarm
     *
     * @param ctx Application context
     */
    fun cancelDaily(ctx: Context) {
        AppUtils.getAlarmManager(ctx).cancel(buildPendingIntent(ctx))
    }

    /**
     * Creates a pending intent with given identifier
     *
     * @param context Application context
     */
    private fun buildPendingIntent(context: Context): PendingIntent {
        return Intent(context, AlarmNotifyBroadcast::class.java).let {
            // Flags 0 returns an existing matching PendingIntent if there is one, rather than
            // always creating a new one.
            PendingIntent.getBroadcast(context, REQUEST_CODE_ALARM, it, 0)
        }
    }
}
