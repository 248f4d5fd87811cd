/*
 * Main list screen. It reads an optional AppConfig from the intent, starts ads with its dark-mode
 * flag, and fills a RecyclerView from contents that ContentViewModel provides for this package.
 * Tapping an item opens DetailActivity and may show an interstitial, rate-limited through the
 * shared AdTimer.lastShownAt. The options menu filters the adapter by search text and opens an
 * About dialog, and Back asks for confirmation before exiting. setLoadingVisible switches between
 * the loading view and the list.
 */
package com.elvonex.videosoriginal.screens.home

import adapter.ContentAdapter
import adapter.OnContentClickListener
import ads.AdsManager
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import com.elvonex.videosoriginal.R
import com.elvonex.videosoriginal.screens.detail.DetailActivity
import common.AdsConfig
import common.PromptHelper
import data.AppConfig
import databinding.ActivityHomeBinding
import helpers.AdTimer
import mediation.InterstitialFallback
import model.Content
import observers.ContentListObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.AboutNegativeClickListener
import utils.AboutPositiveClickListener
import utils.ExitCancelClickListener
import utils.ExitConfirmClickListener
import viewmodel.ContentViewModel
import java.util.Date

class HomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityHomeBinding

    val viewModel: ContentViewModel by viewModel()

    /**
     * This is null when the intent has no "configApp" extra, so every reader below uses safe
     * calls.
     */
    var config: AppConfig? = null

    val adsManager: AdsManager by inject()

    lateinit var contentAdapter: ContentAdapter

    /**
     * The superclass back handling is never called here, so leaving depends entirely on the Yes
     * listener.
     */
    override fun onBackPressed() {
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setCancelable(true)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle(getString(R.string.zzhnyjhjhuilqwz))
            .setMessage(getString(R.string.pbxktjkuc))
        dialog.setPositiveButton("Yes", ExitConfirmClickListener())
        dialog.setNegativeButton("No", ExitCancelClickListener())
        dialog.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // bind
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        config = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getParcelableExtra("configApp", AppConfig::class.java)
            }

            else -> @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("configApp") as? AppConfig)
        }

        // A missing config, or one without the flag, falls back to dark mode.
        val isDarkMode = config?.isDarkMode ?: true

        adsManager.initialize(this, isDarkMode)

        contentAdapter = ContentAdapter(this, adsManager)
        contentAdapter.setOnContentClickListener(object : OnContentClickListener {
            override fun onContentClick(content: Content) {
                val intent = Intent(this@HomeActivity, DetailActivity::class.java)
                intent.putExtra("content", content)
                // Navigation happens on every tap, whatever the ad logic below decides.
                startActivity(intent)

                if (AdsConfig.showAds && AdsConfig.showInterstitial) {
                    // an interstitial is shown at most once per configured interval (seconds)
                    val now = Date()
                    val intervalPassed: Boolean
                    // Elapsed time is truncated to whole seconds. With an interval of 30, a tap
                    // 29.9 s after the last ad gives 29 and is skipped, while one at 30.0 s
                    // passes. The timestamp moves only when the interval has passed, so skipped
                    // taps don't restart the wait.
                    if ((now.time - AdTimer.lastShownAt.time) / 1000 >= AdsConfig.interstitialInterval) {
                        AdTimer.lastShownAt = now
                        intervalPassed = true
                    } else {
                        intervalPassed = false
                    }
                    if (intervalPassed) {
                        val mediator = adsManager.mediator
                        // The primary network and unit are passed directly, while the secondary,
                        // tertiary and quaternary network/unit pairs go to InterstitialFallback in
                        // that order, together with the mediator.
                        mediator.adLoader.showInterstitial(
                            this@HomeActivity,
                            InterstitialFallback(
                                AdsConfig.secondaryAds,
                                mediator,
                                this@HomeActivity,
                                AdsConfig.adUnitSecondaryId,
                                AdsConfig.tertiaryAds,
                                AdsConfig.adUnitTertiaryAdsId,
                                AdsConfig.quaternaryAds,
                                AdsConfig.adUnitQuaternaryId
                            ),
                            AdsConfig.primaryAds,
                            AdsConfig.adUnitPrimaryId
                        )
                    }
                }
            }
        })

        // layout
        val layoutManager = LinearLayoutManager(this)
        val rvContent = binding.rvContent
        rvContent.layoutManager = layoutManager
        // This tells RecyclerView that changes to the adapter's items do not change the list's own
        // size.
        rvContent.setHasFixedSize(true)
        rvContent.adapter = contentAdapter

        // on listener
        // The observation is tied to this activity's lifecycle.
        viewModel.getContents(packageName).observe(
            this,
            ContentListObserver(this@HomeActivity)
        )

        // The prompt is shown only when explicitly enabled and its content is non-null;
        // promptOption may still be null.
        if (config?.isPromptEnabled == true) {
            config?.promptContent?.let {
                PromptHelper.showPrompt(
                    this,
                    this@HomeActivity,
                    it,
                    config?.promptOption
                )
            }
        }

        // load ads
        adsManager.loadAds(this)

        PromptHelper.prepare(this@HomeActivity, this)
    }

    /**
     * The loading view and the list are never both visible. true shows the loading view and sets
     * the list to GONE, and false does the reverse.
     */
    fun setLoadingVisible(visible: Boolean) {
        val loadingView = binding.loadingView
        val rvContent = binding.rvContent

        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
        rvContent.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.wwvsbtvj, menu)

        val searchItem = menu?.findItem(R.id.actionSearch)
        // This requires the inflated menu to contain actionSearch with a SearchView as its action
        // view; otherwise the non-null cast throws.
        val searchView = searchItem?.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Each submit builds a new SearchFilter around the adapter and filters it with the
                // query.
                ContentAdapter.SearchFilter(contentAdapter).filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing does not filter. Only clearing the box re-runs the filter, with the empty
                // query; non-empty text waits for submit.
                if (newText.isEmpty()) {
                    ContentAdapter.SearchFilter(contentAdapter).filter(newText)
                }
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionAboutApp) {
            // The three views are checked in order, and missingId holds the ID being checked at
            // each step. When a lookup fails, the exception below names that view.
            val aboutView = layoutInflater.inflate(R.layout.lknulltnigrznfcc, null, false)
            var missingId = R.id.imgLogo
            if (ViewBindings.findChildViewById<ImageView>(aboutView, R.id.imgLogo) != null) {
                missingId = R.id.tvAppName
                if (ViewBindings.findChildViewById<TextView>(aboutView, R.id.tvAppName) != null) {
                    missingId = R.id.tvVersion
                    val tvVersion = ViewBindings.findChildViewById<TextView>(aboutView, R.id.tvVersion)
                    if (tvVersion != null) {
                        val aboutDialog = AlertDialog.Builder(this)

                        // The version line is filled through a format string with the literal
                        // "2.0.0".
                        tvVersion.text = getString(R.string.jvymoxzh, "2.0.0")

                        aboutDialog.setView(aboutView)
                        aboutDialog.setNegativeButton(
                            getString(R.string.lmwfplmezoemwavqyc),
                            AboutNegativeClickListener(this, config)
                        )
                        aboutDialog.setPositiveButton(
                            getString(R.string.jssiileljjwukzadyu),
                            AboutPositiveClickListener()
                        )
                        aboutDialog.setCancelable(true)
                        aboutDialog.show()
                        // Returning here means the throw below runs only when a required view is
                        // absent.
                        return super.onOptionsItemSelected(item)
                    }
                }
            }
            val resourceName = aboutView.resources.getResourceName(missingId)
            // The exception reports the resource name of whichever of imgLogo, tvAppName or
            // tvVersion was not found in the inflated layout.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return super.onOptionsItemSelected(item)
    }
}
