// Stand-in for the Appodeal ad service, which no registry here serves: it loads no ad, so no
// ad type is ever loaded and show shows nothing.
package com.appodeal.ads

import android.app.Activity

object Appodeal {

    const val BANNER = 1
    const val INTERSTITIAL = 2
    const val BANNER_VIEW = 4

    fun setTesting(testing: Boolean) {}

    fun setSmartBanners(enabled: Boolean) {}

    fun setBannerViewId(id: Int) {}

    fun disableWriteExternalStoragePermissionCheck() {}

    fun initialize(activity: Activity, appKey: String, adTypes: Int) {}

    /**
     * Always false here; Appodeal reports real loads.
     */
    fun isLoaded(adType: Int) = false

    fun show(activity: Activity, adType: Int) = false

    fun onResume(activity: Activity, adType: Int) {}
}
