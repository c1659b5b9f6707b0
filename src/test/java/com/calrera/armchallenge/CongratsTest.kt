/*
 * Drives CongratsActivity directly with a workout_day extra after HomeActivity has started,
 * checking its share and done buttons and what finishing the last day does to prefs and alarms.
 */
package com.calrera.armchallenge

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CongratsTest {

    /**
     * The extra is 0-based, so congrats(4) is the fifth day, which the share text calls "day 5".
     */
    private fun congrats(day: Int) = Robolectric.buildActivity(CongratsActivity::class.java,
            Intent(app(), CongratsActivity::class.java).putExtra("workout_day", day)).setup().get()

    @Test
    fun shareTellsTheDayAndDoneGoesHome() {
        // Starting home first schedules the default reminder, so the empty alarm list in the
        // second test shows that the reminder was cancelled.
        startHome()
        val activity = congrats(4)
        activity.findViewById<View>(R.id.btnShare).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("day 5 "))
        // Share events are read back from the Analytics log tag; a share from this screen carries
        // content id 1002.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("id=1002") })

        activity.findViewById<View>(R.id.btnDone).performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Done has to open home with a cleared task.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun lastDayCompletesTheChallengeAndStopsTheReminder() {
        startHome()
        checkAllDays()
        // Index 29 is the last of the 30 days; with every day checked, opening it marks the
        // challenge completed and leaves no alarm scheduled.
        congrats(29)
        assertTrue(prefs().getBoolean("workoutChallengeCompleted", false))
        assertEquals(listOf<String>(), alarms())
    }
}
