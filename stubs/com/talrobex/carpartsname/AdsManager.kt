// A stand-in for the ad network, which is not rebuilt here: it keeps one interstitial ad ready or
// not, draws nothing and touches no network.
package com.talrobex.carpartsname

import android.app.Activity
import android.content.Intent

object AdsManager {

    /** True from load until showNext uses the ad up. */
    var ready = false
        private set

    fun load(activity: Activity) {
        ready = true
    }

    fun showNext(activity: Activity, intent: Intent) {
        ready = false
    }
}
