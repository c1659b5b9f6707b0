package com.calrera.armchallenge.utils

import a.a.a.a.c
import com.crashlytics.android.a.ag
import com.crashlytics.android.a.b_2

/**
 * Utility class for analytics and crash reporting logging
 */
object AnalyticsLogger {

    val instance = this

    /**
     * Define existing events for identification and why an event occurred
     *
     * @property id Event id
     * @property type Event type
     * @property method Description of the name of the view where event occurred
     * @property description Description of the event
     */
    enum class ShareEvent(val id: String, val type: String, val method: String, val description: String) {
        APP_SHARE("1001", "Share", "ActionBar", "App promotion"),
        DAY_SHARE("1002", "Share", "Day progress", "Challenge progress promotion")
    }

    /**
     * Build event object with all information from given ShareEvent and log it on analytics
     * when the reporting SDK check passes
     *
     * @param event ShareEvent to log
     */
    fun logEvent(event: ShareEvent) {
        // Nothing is logged unless this check passes.
        if (c.j()) {
            // Each event field is passed to its own builder call, and the built event is handed to
            // the logger in a single statement.
            b_2.c().a(ag().b(event.id).a(event.method).d(event.type).c(event.description))
        }
    }
}
