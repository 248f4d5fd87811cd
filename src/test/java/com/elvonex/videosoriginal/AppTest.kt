/*
 * Drives the app end to end under Robolectric against a local HTTP server on port 8080 that
 * answers each path with the file at the same path under stubs/server. Each test starts with
 * home(): the splash screen fetches the config, its started intent builds HomeActivity, and the
 * test waits for three items. The tests then check search, the detail page, the prompt, the about
 * and exit dialogs, banner placement and the interstitial fallback chain. tearDown stops the
 * server and Koin, so the next test can bind the port and start Koin again.
 */
package com.elvonex.videosoriginal

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.activity.BannerConfig
import androidx.appcompat.widget.Toolbar
import com.elvonex.videosoriginal.screens.detail.DetailActivity
import com.elvonex.videosoriginal.screens.home.HomeActivity
import com.elvonex.videosoriginal.screens.splash.SplashActivity
import com.sun.net.httpserver.HttpServer
import common.AdsConfig
import helpers.AdTimer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast.*
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * A new server is created for each test instance, so binding fails if the port is still taken.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8080), 0).apply {
        createContext("/") {
            // Length 0 selects a chunked response, so the file streams without a known size.
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { body -> File("stubs/server" + it.requestURI.path).inputStream().copyTo(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    /**
     * Polls up to 250 times, 20 ms apart. Before each check it runs the pending main-looper tasks,
     * so work posted by postValue or runOnUiThread gets delivered. It returns the first non-null
     * value.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Takes and removes the next started Intent, so each call sees a newer one or null.
     */
    private fun started() = shadowOf(getApplication()).nextStartedActivity

    /**
     * takeIf gives the activity once the count matches and null before that, which keeps await
     * polling.
     */
    private fun HomeActivity.awaitItems(count: Int) = await { takeIf { contentAdapter.itemCount == count } }

    private fun home(): HomeActivity {
        buildActivity(SplashActivity::class.java).setup()
        // The splash fetch finishes on its own thread, so await waits for its HomeActivity intent
        // and builds the home screen from it.
        return buildActivity(HomeActivity::class.java, await { started() }).setup().get().awaitItems(3)
    }

    private fun HomeActivity.click(position: Int) =
        binding.rvContent.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun dialogText(id: Int) = getLatestDialog().findViewById<TextView>(id)!!.text

    private fun press(button: Int) {
        getLatestDialog().findViewById<View>(button)!!.performClick()
        // await { true } returns after one looper idle, which lets the click's posted work run.
        await { true }
    }

    @Test
    fun startBrowseSearchAndRead() {
        val home = home()
        // Set from the served config through reflection in getConfig.
        assertEquals("Bottom", BannerConfig.bannerPosition)
        assertEquals(View.GONE, home.binding.loadingView.visibility)
        val menu = home.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!.menu
        val search = menu.findItem(R.id.actionSearch).actionView as SearchView
        // "city" leaves one of the three items.
        search.setQuery("city", true)
        home.awaitItems(1)
        // An empty query matches every title, so all three items come back.
        search.setQuery("", false)
        home.awaitItems(3)
        home.click(1)
        // Built from the intent that the click on row 1 started.
        val detail = buildActivity(DetailActivity::class.java, started()).setup().get()
        assertEquals("City Lights", detail.supportActionBar!!.title)
        val page = shadowOf(detail.binding.contentWebView).lastLoadData.data
        // The page holds both the style block from injectCss and the item body.
        assertTrue(page.contains("<style>") && page.contains("The city at night."))
        shadowOf(detail).clickMenuItem(android.R.id.home)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun promptAboutAndExit() {
        val home = home()
        // The config prompt opens when home starts, so it is the latest dialog.
        assertEquals("New videos every week.", dialogText(android.R.id.message))
        // button1 is the positive button, which opens promptOption.
        press(android.R.id.button1)
        assertEquals("https://example.com/new", started().dataString)
        shadowOf(home).clickMenuItem(R.id.actionAboutApp)
        assertEquals("version 2.0.0", dialogText(R.id.tvVersion))
        // button2 is the about dialog's negative button, which opens the privacy policy URL.
        press(android.R.id.button2)
        assertEquals("https://example.com/privacy", started().dataString)
        // Back opens an exit confirmation; its negative button keeps the activity alive.
        home.onBackPressed()
        press(android.R.id.button2)
        assertFalse(home.isFinishing)
        // The positive button of the same confirmation finishes the activity.
        home.onBackPressed()
        press(android.R.id.button1)
        assertTrue(home.isFinishing)
    }

    @Test
    fun bannerAndInterstitials() {
        val home = home()
        // The test expects "Top" to put the banner in the top frame and "top" to put it in the
        // bottom frame.
        for ((position, top) in listOf("Top" to 1, "top" to 0)) {
            BannerConfig.bannerPosition = position
            val detail = buildActivity(DetailActivity::class.java).setup().get().binding
            assertEquals(top to 1 - top, detail.topBanner.childCount to detail.bottomBanner.childCount)
        }
        // Time 0 lets the next click show an interstitial.
        AdTimer.lastShownAt.time = 0
        home.click(0)
        home.click(1)
        // Two clicks give one toast, because lastShownAt is not reset between them.
        assertEquals(1 to "Alpha ad", shownToastCount() to getTextOfLatestToast())
        // Property references let the loop clear each AdsConfig unit id in turn.
        val unitIds = AdsConfig.run { listOf(::adUnitPrimaryId, ::adUnitSecondaryId, ::adUnitTertiaryAdsId, ::adUnitQuaternaryId) }
        // Clearing the primary unit id moves the chain to Bravo, and then to Charlie and Delta.
        // With all four cleared no network gives an ad, so the latest toast stays Delta.
        for ((unitId, shown) in unitIds.zip(listOf("Bravo", "Charlie", "Delta", "Delta"))) {
            unitId.set("")
            AdTimer.lastShownAt.time = 0
            home.click(0)
            assertEquals("$shown ad", getTextOfLatestToast())
        }
        // Alpha, Bravo, Charlie and Delta make four toasts; the last round shows none.
        assertEquals(4, shownToastCount())
    }
}
