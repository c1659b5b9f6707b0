package com.calrera.armchallenge.utils

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ShareEvent as AnswersShareEvent
import io.fabric.sdk.android.Fabric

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
        if (Fabric.isInitialized()) {
            // Each event field is passed to its own builder call, and the built event is handed to
            // the logger in a single statement.
            Answers.getInstance().logShare(AnswersShareEvent().putContentId(event.id).putMethod(event.method).putContentType(event.type).putContentName(event.description))
        }
    }
}
