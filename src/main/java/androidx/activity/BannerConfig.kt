/*
 * Global banner settings that ContentApi.getConfig fills by reflection from JSON keys equal to the
 * field names.
 */
package androidx.activity

object BannerConfig {
    var showBanner = false
    var bannerPosition = ""
}
