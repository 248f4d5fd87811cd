/*
 * Starts Koin when the application starts, with one ContentApi built from the server_url resource,
 * one shared AdsManager, and a ContentViewModel factory that receives that ContentApi. startKoin
 * must run before any screen injects these.
 */
package com.elvonex.videosoriginal

import ads.AdsManager
import android.app.Application
import data.ContentApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import viewmodel.ContentViewModel

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            modules(module {
                single { ContentApi(getString(R.string.server_url)) }
                single { AdsManager() }
                viewModel { ContentViewModel(get()) }
            })
        }
    }
}
