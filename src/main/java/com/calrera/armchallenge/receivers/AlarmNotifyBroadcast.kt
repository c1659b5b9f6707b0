/*
 * When the alarm broadcast arrives, builds a reminder notification on the reminder channel whose
 * tap launches HomeActivity, then posts it. The notification cancels itself when tapped.
 */
package com.calrera.armchallenge.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.calrera.armchallenge.HomeActivity
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils

/**
 * Receives the daily alarm and posts the workout reminder, which opens HomeActivity
 */
class AlarmNotifyBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val manager = AppUtils.getNotificationManager(context)
        // Android 8 and later post only through a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists creates no second channel, so this runs
            // on every alarm.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    AppUtils.getString(context, R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Request code 0 with no flags, so later alarms match the same PendingIntent for this
        // intent.
        val open = PendingIntent.getActivity(context, 0, Intent(context, HomeActivity::class.java), 0)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(AppUtils.getString(context, R.string.app_name))
                .setContentText(AppUtils.getString(context, R.string.reminder_text))
                .setAutoCancel(true)
                .setContentIntent(open)
                .build()
        // The fixed id makes a new reminder replace one that is still showing instead of adding a
        // second.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "reminder"
        private const val NOTIFICATION_ID = 1
    }
}
