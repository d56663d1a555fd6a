/*
 * Looks up a user-agent string and, when one is found, stores it on HttpClientInitializer and
 * replaces its shared INSTANCE with a client from createHttpClient. The sources are tried in order
 * and each is wrapped in runCatching, so a throwing source falls through to the next one.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.webkit.WebSettings

import kotlinx.coroutines.withTimeoutOrNull

class HttpClientSetup(private val context: Context) {

    suspend fun setUp() {
        val ua = withTimeoutOrNull(2000L) {
            val initializerUA = runCatching {
                HttpClientInitializer.buildUserAgent(context.applicationContext)
            }
            val webUA = runCatching {
                WebSettings.getDefaultUserAgent(context.applicationContext)
            }
            val defaultUA = runCatching { System.getProperty("http.agent") }
            // prefer the initializer's agent, then WebView's, then the system one
            initializerUA.getOrNull()
                ?: webUA.getOrNull()
                ?: defaultUA.getOrNull()
        }
        // ua is null when withTimeoutOrNull times out or when all three sources fail or give null,
        // and in that case the current agent and client stay as they are.
        if (ua != null) {
            HttpClientInitializer.userAgent = ua
            HttpClientInitializer.INSTANCE = HttpClientInitializer.createHttpClient(context)
        }
    }
}
