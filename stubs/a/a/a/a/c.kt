// Stand-in for the Fabric check under the name AnalyticsLogger imports: whether Fabric.with has run.
package a.a.a.a

import io.fabric.sdk.android.Fabric

object c {

    fun j() = Fabric.isInitialized
}
