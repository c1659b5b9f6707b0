/*
 * Runs the app's main screen. On creation it runs a one-time migration of the old reminder
 * preferences, sets up ads and crash reporting, clears this app's notifications and wires buttons
 * that either swap one of three fragments into a shared container or open settings. Each fragment
 * swap is pushed onto the back stack, and a back-stack listener shows the action-bar up arrow only
 * while entries exist; pressing up pops one entry. If the challenge is already complete, a dialog
 * offers to reset it, and then the rating prompt is shown.
 */
package com.calrera.armchallenge

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.crashlytics.android.Crashlytics
import com.calrera.armchallenge.adapter.ExercisesFragment
import com.calrera.armchallenge.adapter.FollowUsFragment
import com.calrera.armchallenge.adapter.WorkoutFragment
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils
import com.calrera.armchallenge.rating.AppRater
import com.calrera.armchallenge.utils.AdsManager
import com.calrera.armchallenge.utils.AlarmScheduler
import com.calrera.armchallenge.utils.AnalyticsLogger
import com.calrera.armchallenge.utils.ChallengeHelper
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.share
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // This runs before the rest of setup, but it does work only on launches where the
        // isAppUpdated flag is still false.
        applyAppUpdateSettings()

        AdsManager.instance.initialize(this)
        AdsManager.instance.showBanner(this)

        Fabric.with(this, Crashlytics())

        // This removes every notification the app has posted, each time home is created.
        AppUtils.getNotificationManager(this).cancelAll()

        // The listener fires on both pushes and pops, so the up arrow stays in step with the back
        // stack.
        supportFragmentManager.addOnBackStackChangedListener {
            updateUpNavigation()
        }

        btnFollowUs.setOnClickListener {
            showFragment(FollowUsFragment.newInstance())
        }

        btnWorkout.setOnClickListener {
            showFragment(WorkoutFragment.newInstance())
        }

        btnExercises.setOnClickListener {
            showFragment(ExercisesFragment.newInstance())
        }

        btnSettings.setOnClickListener {
            startActivity<SettingsActivity>()
        }

        showChallengeCompletedMessage()
        AppRater.show(this)
    }

    override fun onResume() {
        super.onResume()
        AdsManager.instance.resumeBanner(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == R.id.action_share) {
            // The store link is appended straight after the localized message, with no separator
            // added here.
            val msg = AppUtils.getString(this, R.string.msg_share) +
                    "https://play.google.com/store/apps/details?id=com.calrera.armchallenge&hl=en"
            share(msg)

            AnalyticsLogger.instance.logEvent(AnalyticsLogger.ShareEvent.APP_SHARE)
            true
        } else if (item?.itemId == R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun updateUpNavigation() {
        // For example, after one fragment is shown the count is 1 and the arrow appears; popping
        // back to 0 hides it.
        val shouldShowUpNavigation = supportFragmentManager.backStackEntryCount > 0
        supportActionBar?.setDisplayHomeAsUpEnabled(shouldShowUpNavigation)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Go back
        supportFragmentManager.popBackStack()
        return true
    }

    //show fragment by replacing its container
    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment is in the container, and addToBackStack lets back or
        // up restore it, so tapping three buttons stacks three entries.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * This is called on every creation of home, so while the challenge is complete the dialog
     * reappears each time.
     */
    private fun showChallengeCompletedMessage() {
        //if challenge is already completed
        val completed = ChallengeHelper.instance.isChallengeComplete(this)

        if (completed) {
            //alert dialog
            alert(AppUtils.getString(this, R.string.msg_challenge_completed)) {
                positiveButton(android.R.string.yes) {
                    // Yes resets the challenge; No only dismisses the dialog, leaving the
                    // completed state, so the question comes back next time.
                    ChallengeHelper.instance.resetChallenge(ctx)
                }
                negativeButton(android.R.string.no) {
                    it.dismiss()
                }
            }.show()
        }
    }

    // one-time move of the old notification and reminder prefs
    private fun applyAppUpdateSettings() {

        // The flag defaults to false, so a fresh install also runs this block once. It then finds
        // no old values: notifications default to on, and the missing time leads into the catch
        // path.
        val appUpdated = PrefsUtils.get(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "isAppUpdated", false)

        if (!appUpdated) {

            try {
                // The old flag is copied into the default preferences under the key the settings
                // screen reads, before the time is parsed.
                val showNotification = PrefsUtils.get(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"),
                        "com.calrera.armchallenge.SHW_CANCEL_BTN", true)
                AppUtils.getDefaultPrefs(this).edit()
                        .putBoolean(AppUtils.getString(this, R.string.prefKeyNotification), showNotification)
                        .apply()

                val reminderTime = PrefsUtils.get(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"),
                        "com.calrera.armchallenge.TXTV_MSG", null)
                // The pattern expects 12-hour time with an AM/PM marker in the default locale; for
                // example "07:30 PM" gives HOUR_OF_DAY 19 and MINUTE 30. A null or unparseable old
                // value throws and lands in the catch.
                val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val date = sdf.parse(reminderTime)
                val calendar = AppUtils.getCalendar()
                calendar.time = date

                val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                PrefsUtils.put(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "reminder-hourOfDay", hourOfDay)
                PrefsUtils.put(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "reminder-minute", minute)

                // The alarm is rescheduled only when notifications were on; otherwise any existing
                // alarm is left as it is.
                if (showNotification) {
                    AlarmScheduler.instance.cancelDaily(this)
                    AlarmScheduler.instance.scheduleDaily(this, hourOfDay, minute)
                }

            } catch (e: Exception) {
                // After any failure above, the stored reminder hour and minute (default 9:00) are
                // used, and the alarm is rescheduled whatever the notification setting is.
                val hourOfDay = PrefsUtils.get(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "reminder-hourOfDay", 9)
                val minute = PrefsUtils.get(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "reminder-minute", 0)

                AlarmScheduler.instance.cancelDaily(this)
                AlarmScheduler.instance.scheduleDaily(this, hourOfDay, minute)
            }

            // Whichever path ran, the completion flag is then refreshed, and a completed challenge
            // cancels the alarm that was just scheduled.
            val isChallengeComplete = ChallengeHelper.instance.isChallengeComplete(this)
            PrefsUtils.put(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "workoutChallengeCompleted", isChallengeComplete)
            if (isChallengeComplete) {
                AlarmScheduler.instance.cancelDaily(this)
            }

            // The flag is written last, so the migration runs again on a later launch unless every
            // step above finished.
            PrefsUtils.put(AppUtils.getPrefs(this, "com.calrera.armchallenge.PREFS"), "isAppUpdated", true)
        }

    }
}
