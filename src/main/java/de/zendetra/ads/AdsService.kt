/*
 * Sets up interstitial ads once the purchase service is ready, and shows one every few training
 * starts. Ads are created only when the user has no purchases. setupFinished runs in either case,
 * so the service always reports ready. Each StartingTrainingEvent advances a counter, but only
 * while an ad is loaded. Once the counter passes countLimit, the ad is shown and the counter
 * resets.
 */
package de.zendetra.ads

import android.content.Context

import com.google.android.gms.ads.MobileAds

import de.zendetra.billing.PurchaseManagerReadyEvent
import de.zendetra.billing.PurchaseService
import de.zendetra.events.StartingTrainingEvent
import de.zendetra.util.AppService

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdsService @Inject
constructor(private val context: Context,
            private val purchaseService: PurchaseService) : AppService() {


    // Stays null when the user has purchases, which turns the training handler into a no-op.
    private var fullscreenAd: FullscreenAd? = null

    // number of trainings started before a fullscreen ad is shown
    private val countLimit = 4

    private val adCounter = AtomicInteger(0)

    override fun getReadyEvent(): Class<AdsReadyEvent> = AdsReadyEvent::class.java

    // [-----------------------------------------------------------------------------------]
    // event handler

    // [-----------------------------------------------------------------------------------]
    fun onEvent(event: PurchaseManagerReadyEvent) {
        if (!purchaseService.hasPurchases()) {
            MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000")

            fullscreenAd = FullscreenAd(context, "ca-app-pub-0000000000000000/0000000000")
        }

        // Called whether or not ads were set up, so readiness never waits on the ad SDK.
        setupFinished()
    }

    // [-----------------------------------------------------------------------------------]
    fun onEventMainThread(event: StartingTrainingEvent) {
        // Because of short-circuiting, the counter advances only when an ad exists and is loaded.
        // With countLimit 4, starts one to four return early, and the fifth counted start reaches
        // 5 > 4 and shows the ad.
        if (fullscreenAd != null && fullscreenAd!!.isLoaded && adCounter.incrementAndGet() > countLimit) {
            fullscreenAd?.show()
            // Resetting to 0 means the next ad needs five more counted starts.
            adCounter.set(0)
        }
    }

}
