// Stand-in for the Crashlytics kit, which no registry here serves: a kit that Fabric.with takes.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
