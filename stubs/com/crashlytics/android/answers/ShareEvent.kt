// Stand-in for the Answers share event, which no registry here serves: each put call keeps one
// field of the event.
package com.crashlytics.android.answers

class ShareEvent {

    var contentId = ""
    var method = ""
    var contentType = ""
    var contentName = ""

    fun putContentId(contentId: String) = apply { this.contentId = contentId }

    fun putMethod(method: String) = apply { this.method = method }

    fun putContentType(contentType: String) = apply { this.contentType = contentType }

    fun putContentName(contentName: String) = apply { this.contentName = contentName }
}
