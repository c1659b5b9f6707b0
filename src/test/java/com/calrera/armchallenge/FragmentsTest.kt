/*
 * Starts HomeActivity for each test and opens each fragment through its home button, then checks
 * the workout list, its dialog and checkbox storage, the exercise rows, the follow link and the
 * return to home. Pending main-looper work runs after each click, so fragment transactions and
 * dialogs take effect before the assertions.
 */
package com.calrera.armchallenge

import android.content.DialogInterface.BUTTON_POSITIVE
import android.support.v7.app.ActionBar
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class FragmentsTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own freshly started
     * activity.
     */
    private val home = startHome()

    private fun open(button: Int): View {
        home.findViewById<View>(button).performClick()
        idle()
        // Reads back whichever fragment now fills the container; the !! fail the test if no
        // fragment or view is there.
        return home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.view!!
    }

    private fun openWorkout() = (open(R.id.btnWorkout) as RecyclerView).layOut()

    private fun RecyclerView.layOut() = apply {
        // A RecyclerView creates row views only after measure and layout, so without this
        // findViewHolderForAdapterPosition returns null; 480 by 800 has to fit at least six rows
        // because row(5) is read.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    /**
     * Works only for rows that are currently laid out; any other position fails on the !!.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun workoutDayShowsItsRepsAndCompletes() {
        val days = openWorkout()
        assertEquals(30, days.adapter!!.itemCount)
        assertEquals("Day 1", days.row(0).findViewById<TextView>(R.id.lblWorkoutDay).text)
        // Position 0 is day 1; the expected message pairs each exercise title with its reps, one
        // exercise per line.
        days.row(0).performClick()
        val workout = shownAlert()!!
        assertEquals("Push-ups: 6\nBench dips: 6\nBicep curls: 9\nPunches: 22", shadowOf(workout).message)
        click(workout, BUTTON_POSITIVE)
        // The key suffix is the 0-based day.
        assertTrue(prefs().getBoolean("com.calrera.armchallenge.CHECKED0", false))
        val congrats = shadowOf(home).nextStartedActivity
        assertEquals(CongratsActivity::class.java.name, congrats.component!!.className)
        assertEquals(0, congrats.getIntExtra("workout_day", -1))
    }

    @Test
    fun dayFourIsARestDay() {
        // Row 3 is day 4, which has no reps and so shows the rest-day message.
        openWorkout().row(3).performClick()
        assertEquals(app().getString(R.string.msg_rest_day), shadowOf(shownAlert()!!).message)
    }

    @Test
    fun dayCheckboxKeepsItsOwnDay() {
        val days = openWorkout()
        // Ticking row 2 has to write CHECKED2 and no neighbouring day's key.
        days.row(2).findViewById<CheckBox>(R.id.dayIsChecked).performClick()
        assertTrue(prefs().getBoolean("com.calrera.armchallenge.CHECKED2", false))
        assertFalse(prefs().contains("com.calrera.armchallenge.CHECKED1"))

        // Changing prefs behind the adapter and rebinding checks that each checkbox takes its
        // state from prefs when bound, not from earlier clicks.
        prefs().edit().putBoolean("com.calrera.armchallenge.CHECKED2", false).putBoolean("com.calrera.armchallenge.CHECKED5", true).apply()
        days.adapter!!.notifyDataSetChanged()
        // Another layout pass rebinds the rows after notifyDataSetChanged, before they are read.
        days.layOut()
        assertFalse(days.row(2).findViewById<CheckBox>(R.id.dayIsChecked).isChecked)
        assertTrue(days.row(5).findViewById<CheckBox>(R.id.dayIsChecked).isChecked)
    }

    @Test
    fun exercisesShowTitlesInstructionsAndClips() {
        val list = open(R.id.btnExercises).findViewById<LinearLayout>(R.id.exercisesList)
        val titles = listOf("Push-ups", "Bench dips", "Bicep curls", "Punches")
        val instructions = listOf(R.string.instruction_push_up, R.string.instruction_bench, R.string.instruction_bicep, R.string.instruction_punch)
        // Each clip is expected as an android.resource URI made from the package name and the raw
        // resource id.
        val clips = listOf(R.raw.pushup, R.raw.bench_dip, R.raw.bicep_curl, R.raw.punch)
        assertEquals(4, list.childCount)
        for (i in 0..3) {
            val item = list.getChildAt(i)
            assertEquals(titles[i], item.findViewById<TextView>(R.id.lblExerciseTitle).text)
            assertEquals(app().getString(instructions[i]), item.findViewById<TextView>(R.id.lblExerciseInstructions).text)
            val video = shadowOf(item.findViewById<VideoView>(R.id.videoExercise))
            assertEquals("android.resource://com.calrera.armchallenge/" + clips[i], video.videoURIString)
            // START shows that start() was called on every row's video.
            assertEquals(ShadowVideoView.START, video.currentVideoState)
        }
    }

    @Test
    fun followUsLinksToTheStore() {
        val link = open(R.id.btnFollowUs).findViewById<TextView>(R.id.lblFollowLink).text as Spanned
        // single() fails if the label has no URL span or more than one.
        assertEquals(STORE_LINK, link.getSpans(0, link.length, URLSpan::class.java).single().url)
    }

    @Test
    fun upArrowAndBackReturnHome() {
        for (button in listOf(R.id.btnWorkout, R.id.btnExercises, R.id.btnFollowUs)) {
            open(button)
            assertTrue(home.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            // Follow-us is closed with back and the others with the up arrow; either way the
            // fragment has to be gone and the up arrow hidden again.
            if (button == R.id.btnFollowUs) home.onBackPressed() else shadowOf(home).clickMenuItem(android.R.id.home)
            idle()
            assertNull(home.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
            assertTrue(home.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP == 0)
        }
    }
}
