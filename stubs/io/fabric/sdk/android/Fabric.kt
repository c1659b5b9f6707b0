// Stand-in for Fabric, which no registry here serves: it keeps only whether with() has run,
// which the analytics stand-in a.a.a.a.c reports.
package io.fabric.sdk.android

import android.content.Context

open class Kit

object Fabric {

    var isInitialized = false
        private set

    fun with(context: Context, vararg kits: Kit): Fabric {
        isInitialized = true
        return this
    }
}
