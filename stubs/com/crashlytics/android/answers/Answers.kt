// Stand-in for the Answers analytics kit, which no registry here serves: it writes the share
// event it is handed to the log instead of sending it.
package com.crashlytics.android.answers

import android.util.Log

object Answers {

    fun getInstance() = this

    fun logShare(event: ShareEvent) {
        Log.i("Analytics", "id=${event.contentId} type=${event.contentType} method=${event.method} name=${event.contentName}")
    }
}
