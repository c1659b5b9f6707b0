/*
 * Wraps the Appodeal SDK; initialize sets up banner and interstitial ads and must run before the
 * show and resume calls, which all act on the given Activity.
 */
package com.calrera.armchallenge.utils

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.calrera.armchallenge.R

object AdsManager {

    val instance = this

    fun initialize(ctx: Activity) {
        Appodeal.setTesting(false)
        Appodeal.setSmartBanners(true)
        Appodeal.setBannerViewId(R.id.bottomAdBanner)
        Appodeal.disableWriteExternalStoragePermissionCheck()
        Appodeal.initialize(ctx, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER or Appodeal.INTERSTITIAL)
    }

    fun showBanner(ctx: Activity) {
        Appodeal.show(ctx, Appodeal.BANNER_VIEW)
    }

    fun resumeBanner(ctx: Activity) {
        Appodeal.onResume(ctx, Appodeal.BANNER_VIEW)
    }

    fun showInterstitial(ctx: Activity) {
        // Shows an interstitial only when one has already loaded; otherwise the call does nothing.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(ctx, Appodeal.INTERSTITIAL)
        }
    }
}
