/*
 * Immutable app settings parsed by ContentApi.getConfig; it is Parcelable so SplashActivity can
 * pass it in an Intent extra.
 */
package data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppConfig(
    val isDarkMode: Boolean,
    val isPromptEnabled: Boolean,
    val promptContent: String?,
    val promptOption: String?,
    val privacyPolicyUrl: String?
) : Parcelable
