/*
 * Opens SettingsActivity from the intent started by the home settings button, then works the
 * preference list by position: row 0 is the reminder switch and row 1 the time picker. The tests
 * check that the stored time and the alarm follow the chosen time, that the switch cancels and
 * restores the alarm, and that the alarm's broadcast posts a notification.
 */
package com.calrera.armchallenge

import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(): ListView {
        val home = startHome()
        home.findViewById<android.view.View>(R.id.btnSettings).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The preferences sit in the framework's android.R.id.list ListView inside the settings
        // fragment.
        return settings.fragmentManager.findFragmentById(R.id.settingsContainer).view!!.findViewById(android.R.id.list)
    }

    private fun chooseTime(list: ListView, hour: Int, minute: Int, button: Int) {
        // Position 1 is the reminder time row, and clicking it opens the picker.
        list.performItemClick(null, 1, 0)
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(button).performClick()
        idle()
    }

    @Test
    fun setMovesTheReminderAndCancelKeepsIt() {
        val list = openSettings()
        chooseTime(list, 18, 45, DialogInterface.BUTTON_POSITIVE)
        assertEquals(18, prefs().getInt("reminder-hourOfDay", 0))
        assertEquals(listOf("18:45"), alarms())
        // Cancelling the picker has to leave both the alarm and the stored time unchanged.
        chooseTime(list, 7, 10, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("18:45"), alarms())
        assertEquals(45, prefs().getInt("reminder-minute", 0))
    }

    @Test
    fun switchTurnsTheReminderOffAndOn() {
        val list = openSettings()
        list.performItemClick(null, 0, 0)
        assertEquals(listOf<String>(), alarms())
        // Switching back on schedules again from the stored default of 9:00.
        list.performItemClick(null, 0, 0)
        assertEquals(listOf("9:00"), alarms())
    }

    @Test
    fun alarmPostsReminderThatOpensHome() {
        startHome()
        // Sending the alarm's saved broadcast intent runs AlarmNotifyBroadcast as if the alarm had
        // fired.
        app().sendBroadcast(shadowOf(alarmManager().scheduledAlarms[0].operation).savedIntent)
        idle()
        val notifications = shadowOf(app().getSystemService(NotificationManager::class.java))
        assertEquals(1, notifications.allNotifications.size)
        val open = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, open.component!!.className)
        // Starting home again removes the posted notification.
        startHome()
        assertEquals(0, notifications.allNotifications.size)
    }
}
