/*
 * Shows one Content item passed in the launching intent. Its title goes into the action bar and
 * its HTML body, styled by WebViewUtils, is rendered in a WebView. An ad banner goes in the top or
 * bottom slot according to BannerConfig.
 */
package com.elvonex.videosoriginal.screens.detail

import ads.AdsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.BannerConfig
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityDetailBinding
import model.Content
import org.koin.android.ext.android.inject
import utils.WebViewUtils

class DetailActivity : AppCompatActivity() {
    lateinit var binding: ActivityDetailBinding

    val adManager: AdsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On API 33 and up the typed getParcelableExtra is used, and below that the untyped call
        // with a safe cast; either way a missing or wrong-typed extra gives null.
        val content = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getParcelableExtra("content", Content::class.java)
            }

            else -> @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("content") as? Content)
        }

        // setup actionbar
        if (supportActionBar != null) {
            with(supportActionBar) {
                this!!.setTitle(content?.title)
                this.setDisplayHomeAsUpEnabled(true)
            }
        }

        // With no content or a null body, the WebView is never loaded.
        if (content != null) {
            content.body?.let {
                val myContentWeb = binding.contentWebView
                WebViewUtils.configureWebView(myContentWeb)
                val injectCSS = WebViewUtils.injectCss(it)
                myContentWeb.loadData(injectCSS, "text/html; charset=UTF-8", "")
            }
        }

        // setup banner
        if (BannerConfig.showBanner) {
            // Only the exact, case-sensitive "Top" picks the top slot; every other value uses the
            // bottom one.
            if (BannerConfig.bannerPosition == "Top") {
                adManager.showBanner(this, binding.topBanner)
            } else {
                adManager.showBanner(this, binding.bottomBanner)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After finish the call still falls through to the superclass, and its result is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
