/*
 * Shows interstitials through a chain of networks. AdLoader keeps at most one preloaded
 * interstitial per unit id. When showInterstitial finds neither a cached nor a fresh ad, it calls
 * InterstitialFallback.onNoAd, which takes the next network and calls showInterstitial again. The
 * chain stops when an ad shows or the list runs out.
 */
package mediation

import adnetworks.AdNetworks
import android.app.Activity

class Mediator {
    val adLoader = AdLoader()
}

class AdLoader {
    /**
     * Keyed by unit id; a null value records a failed preload, so the next show requests the ad
     * again.
     */
    private val loaded = mutableMapOf<String, String?>()

    fun load(network: String, unitId: String) {
        loaded[unitId] = AdNetworks.interstitial(network, unitId)
    }

    fun showInterstitial(activity: Activity, fallback: InterstitialFallback, network: String, unitId: String) {
        // remove makes a preloaded ad single-use.
        val interstitial = loaded.remove(unitId) ?: AdNetworks.interstitial(network, unitId)
        if (interstitial != null) AdNetworks.show(activity, interstitial) else fallback.onNoAd()
    }
}

class InterstitialFallback(
    secondaryAds: String, private val mediator: Mediator, private val activity: Activity, adUnitSecondaryId: String,
    tertiaryAds: String, adUnitTertiaryAdsId: String, quaternaryAds: String, adUnitQuaternaryId: String
) {
    /**
     * Each onNoAd consumes one entry, so a fallback object serves one chain and ends after three
     * failed networks.
     */
    private val networks =
        mutableListOf(secondaryAds to adUnitSecondaryId, tertiaryAds to adUnitTertiaryAdsId, quaternaryAds to adUnitQuaternaryId)

    fun onNoAd() {
        val (network, unitId) = networks.removeFirstOrNull() ?: return
        mediator.adLoader.showInterstitial(activity, this, network, unitId)
    }
}
