// Stand-in for Fabric, which no registry here serves: it keeps only whether with() has run,
// which isInitialized() reports.
package io.fabric.sdk.android

import android.content.Context

open class Kit

object Fabric {

    private var initialized = false

    fun with(context: Context, vararg kits: Kit): Fabric {
        initialized = true
        return this
    }

    fun isInitialized() = initialized
}
