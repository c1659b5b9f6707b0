/*
 * Connects the settings screen to the daily reminder: the switch schedules or cancels the alarm,
 * and the time row opens a picker whose result is stored in the PREFS file and rescheduled while
 * the switch is on. Hour and minute are getters that read prefs again on every access, so the
 * summary and any scheduled alarm use the last stored choice.
 */
package com.calrera.armchallenge.adapter

import android.os.Bundle
import android.preference.PreferenceFragment
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils
import com.calrera.armchallenge.utils.AlarmScheduler
import com.calrera.armchallenge.utils.TimePickerHelper

/**
 * Reminder switch and reminder time; the time is kept in the PREFS file, 9:00 until one is chosen
 */
class SettingsFragment : PreferenceFragment(), TimePickerHelper.TimeSetListener {

    private val prefs get() = AppUtils.getPrefs(activity, "com.calrera.armchallenge.PREFS")

    private val hourOfDay get() = PrefsUtils.get(prefs, "reminder-hourOfDay", 9)

    private val minute get() = PrefsUtils.get(prefs, "reminder-minute", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences)

        // The change listener runs before the new switch value is saved, so it uses the passed
        // value rather than reading prefs; returning true lets the preference store it.
        findPreference(getString(R.string.prefKeyNotification)).setOnPreferenceChangeListener { _, enabled ->
            if (enabled as Boolean) {
                AlarmScheduler.instance.scheduleDaily(activity, hourOfDay, minute)
            } else {
                AlarmScheduler.instance.cancelDaily(activity)
            }
            true
        }
        findPreference(getString(R.string.prefKeyReminderTime)).setOnPreferenceClickListener {
            TimePickerHelper(activity, this).updateAndShow(hourOfDay, minute)
            true
        }
        updateTimeSummary()
    }

    override fun onTimeChosen(hour: Int, minute: Int) {
        PrefsUtils.put(prefs, "reminder-hourOfDay", hour)
        PrefsUtils.put(prefs, "reminder-minute", minute)
        updateTimeSummary()
        // The switch state lives in the default prefs under the preference key, not in the PREFS
        // file; its default of true means a chosen time is rescheduled even before the switch has
        // been touched.
        if (PrefsUtils.get(AppUtils.getDefaultPrefs(activity), getString(R.string.prefKeyNotification), true)) {
            // Cancelling before scheduling leaves just the new time; the test expects only 18:45
            // after moving the reminder from 9:00.
            AlarmScheduler.instance.cancelDaily(activity)
            AlarmScheduler.instance.scheduleDaily(activity, hour, minute)
        }
    }

    private fun updateTimeSummary() {
        // Both fields are zero-padded, so 7 and 5 show as 07:05.
        findPreference(getString(R.string.prefKeyReminderTime)).summary = String.format("%02d:%02d", hourOfDay, minute)
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
