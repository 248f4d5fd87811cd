// Stand-in for the ad networks' SDKs: a banner is a coloured view naming the network, an interstitial
// a toast naming it; a request with an empty unit id gets no ad.
package adnetworks

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast

object AdNetworks {
    var darkMode = true

    fun banner(context: Context, network: String, unitId: String) = if (unitId.isEmpty()) null else TextView(context).apply {
        text = "$network ad"
        setTextColor(if (darkMode) Color.WHITE else Color.BLACK)
        setBackgroundColor(if (darkMode) Color.DKGRAY else Color.YELLOW)
    }

    fun interstitial(network: String, unitId: String) = if (unitId.isEmpty()) null else network

    fun show(context: Context, interstitial: String) = Toast.makeText(context, "$interstitial ad", Toast.LENGTH_LONG).show()
}
