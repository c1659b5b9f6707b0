/*
 * Reports whether the device runs Android KitKat or later.
 */
package com.calrera.armchallenge.utils

import android.os.Build

object SdkChecker {

    fun isKitKatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }
}
