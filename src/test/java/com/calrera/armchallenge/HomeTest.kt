/*
 * Covers what starting HomeActivity does to prefs and alarms: carrying an older 12-hour reminder
 * time over once, scheduling 9:00 by default, offering a restart once every day is done, sharing
 * the store link, and asking for a rating from the third start.
 */
package com.calrera.armchallenge

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

const val STORE_LINK = "https://play.google.com/store/apps/details?id=com.calrera.armchallenge&hl=en"

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun firstStartMovesTheOldReminderOnce() {
        // Prefs in the older form, a 12-hour text time plus a flag; the first start turns 07:30 PM
        // into hour 19 and minute 30.
        prefs().edit().putString("com.calrera.armchallenge.TXTV_MSG", "07:30 PM")
                .putBoolean("com.calrera.armchallenge.SHW_CANCEL_BTN", true).apply()
        startHome()
        assertEquals(19, prefs().getInt("reminder-hourOfDay", 0))
        assertEquals(30, prefs().getInt("reminder-minute", 0))
        assertEquals(listOf("19:30"), alarms())

        // nextScheduledAlarm removes the alarm from the shadow, so an empty list after the next
        // start shows that nothing was scheduled again.
        alarmManager().nextScheduledAlarm
        prefs().edit().putString("com.calrera.armchallenge.TXTV_MSG", "08:00 AM").apply()
        startHome()
        // A different older time is ignored on later starts, so the stored hour stays 19.
        assertEquals(19, prefs().getInt("reminder-hourOfDay", 0))
        assertEquals(listOf<String>(), alarms())
    }

    @Test
    fun firstStartWithoutOldPrefsRemindsAtNine() {
        startHome()
        assertEquals(listOf("9:00"), alarms())
    }

    @Test
    fun completedChallengeOffersARestart() {
        checkAllDays()
        startHome()
        // With every day done, no reminder is scheduled until the restart is accepted; accepting
        // clears all 30 checks and schedules 9:00 again.
        assertEquals(listOf<String>(), alarms())
        click(shownAlert()!!, BUTTON_POSITIVE)
        assertTrue((0..29).none { prefs().getBoolean("com.calrera.armchallenge.CHECKED$it", false) })
        assertEquals(listOf("9:00"), alarms())
    }

    @Test
    fun shareSendsTheStoreLink() {
        val home = startHome()
        shadowOf(home).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.endsWith(STORE_LINK))
        // A share from home logs content id 1001.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("id=1001") })
    }

    @Test
    fun raterAsksFromTheThirdStartUntilAnswered() {
        // Either answer has to stop later prompts; prefs are cleared each round so the launch
        // count starts again from zero.
        for (button in listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE)) {
            prefs().edit().clear().apply()
            // The first and second starts stay silent because the count is still below three.
            repeat(2) {
                startHome()
                assertNull(shownAlert())
            }
            val home = startHome()
            click(shownAlert()!!, button)
            if (button == BUTTON_POSITIVE) {
                val rate = shadowOf(home).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, rate.action)
                assertEquals(STORE_LINK, rate.dataString)
            }
            // Another start after answering shows no dialog.
            startHome()
            assertNull(shownAlert())
        }
    }
}
