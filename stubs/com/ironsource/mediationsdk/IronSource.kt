// A stand-in for the IronSource SDK: it reaches no ad network, fails every interstitial load and logs each call.
package com.ironsource.mediationsdk

import android.app.Activity
import android.util.Log
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, BANNER }

    private var interstitialListener: InterstitialListener? = null

    private fun log(call: String) = Log.d("IronSource", call)

    fun init(activity: Activity, appKey: String, listener: InitializationListener?, vararg adUnits: AD_UNIT) {
        log("init ${adUnits.joinToString()}")
        // Here the listener is called at once, before init returns, and the app key is ignored.
        // The real SDK reports completion later, after setting up with its servers.
        listener?.onInitializationComplete()
    }

    fun setInterstitialListener(listener: InterstitialListener) {
        log("setInterstitialListener")
        interstitialListener = listener
    }

    fun removeInterstitialListener() {
        log("removeInterstitialListener")
        interstitialListener = null
    }

    fun loadInterstitial() {
        log("loadInterstitial")
        // The failure callback runs synchronously inside this call. The real SDK loads in the
        // background and reports the result later.
        interstitialListener?.onInterstitialAdLoadFailed(IronSourceError(509, "No ad network"))
    }

    fun onResume(activity: Activity) = log("onResume")

    fun onPause(activity: Activity) = log("onPause")
}
