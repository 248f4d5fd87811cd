/*
 * Global ad settings, filled by reflection in ContentApi.getConfig from JSON keys equal to these
 * field names. Renaming a field therefore changes which key sets it.
 */
package common

object AdsConfig {
    var showAds = false
    var showInterstitial = false
    var interstitialInterval = 0
    var primaryAds = ""
    var adUnitPrimaryId = ""
    var secondaryAds = ""
    var adUnitSecondaryId = ""
    var tertiaryAds = ""
    var adUnitTertiaryAdsId = ""
    var quaternaryAds = ""
    var adUnitQuaternaryId = ""
}
