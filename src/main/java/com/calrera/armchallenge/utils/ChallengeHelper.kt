/*
 * Keeps challenge progress as one boolean per day in a shared-preferences file, keyed by the
 * CHECKED prefix plus a day index, and maps day numbers to integer-array resources. resetChallenge
 * clears that progress and turns the notification preference back on. It then reschedules the
 * daily reminder through AlarmScheduler from the stored hour and minute.
 */
package com.calrera.armchallenge.utils

import android.content.Context
import android.net.Uri
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils

object ChallengeHelper {

    val instance = this

    fun getResourceUri(ctx: Context, resId: Int): Uri {
        return Uri.parse("android.resource://" + ctx.packageName + "/" + resId)
    }

    fun markDayChecked(ctx: Context, day: Int) {
        PrefsUtils.put(AppUtils.getPrefs(ctx, "com.calrera.armchallenge.PREFS"), "com.calrera.armchallenge.CHECKED" + day, true)
    }

    fun isChallengeComplete(ctx: Context): Boolean {
        // Checks indices 0 to 29, the same zero-based keys DayAdapter writes; the first unchecked
        // day returns false at once.
        for (i in 0..29) {
            if (!isDayChecked(ctx, i)) return false
        }
        return true
    }

    private fun isDayChecked(ctx: Context, day: Int): Boolean {
        return PrefsUtils.get(AppUtils.getPrefs(ctx, "com.calrera.armchallenge.PREFS"), "com.calrera.armchallenge.CHECKED" + day, false)
    }

    fun resetChallenge(ctx: Context) {
        // Clears the same thirty keys, 0 until 30, that isChallengeComplete reads.
        for (i in 0 until 30) {
            PrefsUtils.put(AppUtils.getPrefs(ctx, "com.calrera.armchallenge.PREFS"), "com.calrera.armchallenge.CHECKED" + i,
                false)
        }
        PrefsUtils.put(AppUtils.getPrefs(ctx, "com.calrera.armchallenge.PREFS"), "workoutChallengeCompleted", false)
        AppUtils.getDefaultPrefs(ctx).edit().putBoolean(AppUtils.getString(ctx, R.string.prefKeyNotification),
            true).apply()
        // Falls back to 9:00 when no reminder time has been stored.
        val hour = PrefsUtils.get(AppUtils.getPrefs(ctx,
            "com.calrera.armchallenge.PREFS"), "reminder-hourOfDay", 9)
        val minute = PrefsUtils.get(AppUtils.getPrefs(ctx,
            "com.calrera.armchallenge.PREFS"), "reminder-minute", 0)
        // Cancelling first removes any alarm registered with the same pending intent before the
        // new daily alarm is set.
        AlarmScheduler.cancelDaily(ctx)
        AlarmScheduler.scheduleDaily(ctx, hour, minute)
    }

    /**
     * Get associated resources to the given day
     *
     * @param day Integer of the day we need to know the resources
     */
    fun getDayResources(ctx: Context, day: Int): IntArray? {
        // Day numbers here start at 1; numbers without a branch, such as 0, 4 or 8, return null,
        // so callers must handle a missing array.
        return when(day) {
            1 -> ctx.resources.getIntArray(R.array.day_1)
            2 -> ctx.resources.getIntArray(R.array.day_2)
            3 -> ctx.resources.getIntArray(R.array.day_3)
            5 -> ctx.resources.getIntArray(R.array.day_5)
            6 -> ctx.resources.getIntArray(R.array.day_6)
            7 -> ctx.resources.getIntArray(R.array.day_7)
            9 -> ctx.resources.getIntArray(R.array.day_9)
            10 -> ctx.resources.getIntArray(R.array.day_10)
            11 -> ctx.resources.getIntArray(R.array.day_11)
            13 -> ctx.resources.getIntArray(R.array.day_13)
            14 -> ctx.resources.getIntArray(R.array.day_14)
            15 -> ctx.resources.getIntArray(R.array.day_15)
            17 -> ctx.resources.getIntArray(R.array.day_17)
            18 -> ctx.resources.getIntArray(R.array.day_18)
            19 -> ctx.resources.getIntArray(R.array.day_19)
            21 -> ctx.resources.getIntArray(R.array.day_21)
            22 -> ctx.resources.getIntArray(R.array.day_22)
            23 -> ctx.resources.getIntArray(R.array.day_23)
            25 -> ctx.resources.getIntArray(R.array.day_25)
            26 -> ctx.resources.getIntArray(R.array.day_26)
            27 -> ctx.resources.getIntArray(R.array.day_27)
            29 -> ctx.resources.getIntArray(R.array.day_29)
            30 -> ctx.resources.getIntArray(R.array.day_30)
            else -> null
        }
    }
}
