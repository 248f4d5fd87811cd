/*
 * Time of the last interstitial, starting at epoch time 0; the test resets it to 0 to allow
 * another interstitial.
 */
package helpers

import java.util.Date

object AdTimer {
    var lastShownAt = Date(0)
}
