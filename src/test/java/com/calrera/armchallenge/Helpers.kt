/*
 * Shared test helpers over the Robolectric application: the app's PREFS file, marking all 30 days
 * checked, starting HomeActivity, draining the main looper, and reading the scheduled alarms and
 * the dialog on screen.
 */
package com.calrera.armchallenge

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

fun app(): Application = RuntimeEnvironment.getApplication()

fun prefs() = app().getSharedPreferences("com.calrera.armchallenge.PREFS", 0)

/**
 * Keys run from CHECKED0 to CHECKED29, one for each 0-based day.
 */
fun checkAllDays() = (0..29).forEach { prefs().edit().putBoolean("com.calrera.armchallenge.CHECKED$it", true).apply() }

fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun alarmManager() = shadowOf(app().getSystemService(AlarmManager::class.java))

/** The scheduled alarms as "hour:minute" */
fun alarms() = alarmManager().scheduledAlarms.map {
    // Times are read in the default time zone and the hour is not padded, so alarms read as
    // "19:30" and "9:00".
    val time = Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }
    "%d:%02d".format(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
}

/** The alert dialog on screen, if any */
fun shownAlert() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

fun click(dialog: android.app.AlertDialog, button: Int) {
    // The button's click is handled through the main looper, so idling lets it finish before the
    // caller checks the result.
    dialog.getButton(button).performClick()
    idle()
}
