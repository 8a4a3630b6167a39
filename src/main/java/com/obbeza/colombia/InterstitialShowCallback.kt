/*
 * Shows each loaded interstitial ad immediately, hosted by the given context.
 */
package com.obbeza.colombia

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialShowCallback(private val context: Context) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        (context as? Activity)?.let { interstitialAd.show(it) }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
    }
}
