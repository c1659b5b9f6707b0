/*
 * Shows the screen reached after a workout day, with a banner and an interstitial ad, a share
 * button for the finished day and a way back to home. During creation it checks whether the whole
 * challenge is complete, stores that result in the app's shared preferences and, when it is
 * complete, cancels the daily reminder alarm. The Done button, the done menu item and the back key
 * all call navigateHome, which starts home in a cleared task and closes this screen.
 */
package com.calrera.armchallenge

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils
import com.calrera.armchallenge.utils.AdsManager
import com.calrera.armchallenge.utils.AlarmScheduler
import com.calrera.armchallenge.utils.AnalyticsLogger
import com.calrera.armchallenge.utils.ChallengeHelper
import kotlinx.android.synthetic.main.activity_congrats.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.share

class CongratsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_congrats)
        AdsManager.instance.showBanner(this)

        // The "workout_day" extra is zero-based; if it is missing the value is 0, and the share
        // text then reports day 1.
        val workoutDay = intent.getIntExtra("workout_day", 0)

        btnDone.setOnClickListener {
            navigateHome()
        }

        btnShare.setOnClickListener {
            // The template receives the day plus one, so workout_day 4 is shared as day 5.
            val msg = getString(R.string.completion_share_template, workoutDay + 1,
                    "https://play.google.com/store/apps/details?id=com.calrera.armchallenge&hl=en")
            share(msg)
            AnalyticsLogger.instance.logEvent(AnalyticsLogger.ShareEvent.DAY_SHARE)
        }

        //display ad
        AdsManager.instance.showInterstitial(this)

        //mark completion
        val completed = ChallengeHelper.instance.isChallengeComplete(this)
        // This is the same preference key HomeActivity's migration writes, so the stored flag is
        // refreshed each time this screen opens.
        PrefsUtils.put(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "workoutChallengeCompleted", completed)

        // The alarm is only cancelled here; nothing on this screen schedules it again when the
        // challenge is not yet complete.
        if (completed) {
            AlarmScheduler.instance.cancelDaily(this)
        }

    }

    override fun onResume() {
        super.onResume()
        AdsManager.instance.resumeBanner(this)
    }

    /**
     * Back does not return to the workout screens; it goes home the same way the Done button does.
     */
    override fun onBackPressed() {
        navigateHome()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_congrats, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only action_done is handled here; every other item falls through to the default
        // handling.
        return if (item?.itemId == R.id.action_done) {
            navigateHome()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun navigateHome() {
        val intent = intentFor<HomeActivity>()
        // CLEAR_TASK, which only works with NEW_TASK, leaves home as the only activity, so back
        // from home exits instead of reopening the workout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
