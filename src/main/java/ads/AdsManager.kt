/*
 * Bridges AdsConfig to AdNetworks: initialize passes the theme on, loadAds preloads a primary
 * interstitial through the mediator, and showBanner adds a primary banner to a container. Both
 * load and show skip everything while AdsConfig.showAds is false.
 */
package ads

import adnetworks.AdNetworks
import android.app.Activity
import android.view.ViewGroup
import common.AdsConfig
import mediation.Mediator

class AdsManager {
    val mediator = Mediator()

    fun initialize(activity: Activity, isDarkMode: Boolean) {
        AdNetworks.darkMode = isDarkMode
    }

    fun loadAds(activity: Activity) {
        if (AdsConfig.showAds) mediator.adLoader.load(AdsConfig.primaryAds, AdsConfig.adUnitPrimaryId)
    }

    fun showBanner(activity: Activity, container: ViewGroup) {
        // A null banner leaves the container unchanged.
        if (AdsConfig.showAds) AdNetworks.banner(activity, AdsConfig.primaryAds, AdsConfig.adUnitPrimaryId)?.let(container::addView)
    }
}
