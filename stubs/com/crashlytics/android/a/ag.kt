// Stand-in for the analytics event builder under the name AnalyticsLogger imports: each call
// keeps one field of the event.
package com.crashlytics.android.a

class ag {

    var id = ""
    var method = ""
    var type = ""
    var description = ""

    fun b(id: String) = apply { this.id = id }

    fun a(method: String) = apply { this.method = method }

    fun d(type: String) = apply { this.type = type }

    fun c(description: String) = apply { this.description = description }
}
