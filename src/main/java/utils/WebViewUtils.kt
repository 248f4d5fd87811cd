/*
 * Prepares a WebView for HTML item bodies: it enables JavaScript and wraps a body in a page whose
 * viewport and style keep media within the screen width.
 */
package utils

import android.webkit.WebView

object WebViewUtils {
    fun configureWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true // embedded video needs it
    }

    fun injectCss(body: String) = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>" +
        "img,video,iframe{max-width:100%}</style></head><body>$body</body></html>"
}
