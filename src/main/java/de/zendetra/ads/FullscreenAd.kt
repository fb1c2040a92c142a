/*
 * Wraps one InterstitialAd that loads at construction and reloads after every close, so a fresh ad
 * is usually ready for the next show. show() does nothing unless an ad has finished loading, and
 * callers can check isLoaded first.
 */
package de.zendetra.ads

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

// [-----------------------------------------------------------------------------------]
class FullscreenAd(context: Context, unitId: String) {

    /**
     * Builds a new request on every call, because each load uses its own request.
     */
    private val createAdRequest: () -> AdRequest = { AdRequest.Builder().build() }

    private val interstitialAd: InterstitialAd = InterstitialAd(context)

    val isLoaded: Boolean
        get() = interstitialAd.isLoaded

    // [-----------------------------------------------------------------------------------]
    init {

        interstitialAd.adUnitId = unitId

        interstitialAd.loadAd(createAdRequest())

        // load the next ad as soon as the current one was closed
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(createAdRequest())
            }
        }
    }

    // [-----------------------------------------------------------------------------------]
    fun show() {
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
        }
    }
}
