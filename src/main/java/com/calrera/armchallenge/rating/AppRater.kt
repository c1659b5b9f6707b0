package com.calrera.armchallenge.rating

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils
import org.jetbrains.anko.alert

/**
 * Asks for a rating from the third start on, until the user rates the app or declines
 */
object AppRater {

    private const val LAUNCHES_UNTIL_PROMPT = 3

    fun show(activity: Activity) {
        val prefs = AppUtils.getPrefs(activity, "com.calrera.armchallenge.PREFS")
        // Either answer sets this flag, so after that not even the start count changes.
        if (PrefsUtils.get(prefs, "rater-dontShowAgain", false)) return

        // Counted before the check, so starts 1 and 2 only count and the third start asks.
        val launches = PrefsUtils.get(prefs, "rater-launches", 0) + 1
        PrefsUtils.put(prefs, "rater-launches", launches)
        if (launches < LAUNCHES_UNTIL_PROMPT) return

        // Dismissing the dialog otherwise leaves the flag unset, so it asks again at a later start.
        activity.alert(AppUtils.getString(activity, R.string.msg_rate)) {
            positiveButton(R.string.rate) {
                // Set before opening the store, so the prompt stays off even if no app can open
                // the link.
                PrefsUtils.put(prefs, "rater-dontShowAgain", true)
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getString(ctx, R.string.store_link))))
            }
            negativeButton(R.string.no_thanks) {
                PrefsUtils.put(prefs, "rater-dontShowAgain", true)
            }
        }.show()
    }
}
