/*
 * Fetches the app config on a background thread, which also fills AdsConfig and BannerConfig
 * before the home screen starts. It then returns to the UI thread to open HomeActivity with the
 * config as the "configApp" extra and finishes itself. runCatching turns any network or JSON
 * failure into a null extra instead of an exception.
 */
package com.elvonex.videosoriginal.screens.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvonex.videosoriginal.screens.home.HomeActivity
import data.ContentApi
import org.koin.android.ext.android.inject
import kotlin.concurrent.thread

class SplashActivity : AppCompatActivity() {
    val contentApi: ContentApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thread {
            val config = runCatching { contentApi.getConfig(packageName) }.getOrNull()
            runOnUiThread {
                startActivity(Intent(this, HomeActivity::class.java).putExtra("configApp", config))
                finish()
            }
        }
    }
}
