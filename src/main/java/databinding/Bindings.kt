/*
 * Builds the home and detail view trees in code and exposes them through the ViewBinding
 * interface; each inflate makes a fresh root from the inflater's context. The home root is a
 * FrameLayout with a hidden RecyclerView under a centred ProgressBar. The detail root is a
 * vertical LinearLayout with a banner frame above and below a WebView that takes all the space
 * left over.
 */
package databinding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// Written by hand, as no generator runs here.
class ActivityHomeBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Starts GONE, so only the progress bar shows until something makes the list visible.
     */
    val rvContent = RecyclerView(rootView.context).apply { visibility = View.GONE }
    val loadingView = ProgressBar(rootView.context)

    init {
        rootView.addView(rvContent)
        // Added last, so the progress bar draws above the list in the FrameLayout.
        rootView.addView(loadingView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
    }

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityHomeBinding(FrameLayout(inflater.context))
    }
}

class ActivityDetailBinding(private val rootView: LinearLayout) : ViewBinding {
    val topBanner = FrameLayout(rootView.context)
    val contentWebView = WebView(rootView.context)
    val bottomBanner = FrameLayout(rootView.context)

    init {
        rootView.orientation = LinearLayout.VERTICAL
        rootView.addView(topBanner)
        // Height 0 with weight 1 gives the WebView all the height the two banner frames do not
        // use, which keeps the banners at the edges.
        rootView.addView(contentWebView, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        rootView.addView(bottomBanner)
    }

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityDetailBinding(LinearLayout(inflater.context))
    }
}
