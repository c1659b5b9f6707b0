// Stand-in for the analytics logger under the name AnalyticsLogger imports: it writes the event
// it is handed to the log instead of sending it.
package com.crashlytics.android.a

import android.util.Log

object b_2 {

    fun c() = this

    fun a(event: ag) {
        Log.i("Analytics", "id=${event.id} type=${event.type} method=${event.method} description=${event.description}")
    }
}
