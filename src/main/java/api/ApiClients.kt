package api

import android.app.Application
import android.content.Context

import app.interceptors.AdvertisingIdInterceptor
import app.interceptors.CacheControlInterceptor
import interceptors.UserAgentInterceptor
import app.interceptors.UserClassInterceptor

import com.belmerix.launcher3.app.HttpClientInitializer

import q5.a0_2

/**
 * Each API is built once per process and shared. The context only matters on the first call for
 * each API.
 */
object ApiClients {

    @Volatile
    private var sponsoredApi: SponsoredArticlesApi? = null

    @Volatile
    private var contentApi: ContentApi? = null

    /**
     * Interceptors run in the order they are added, so the user-class, advertising-id and
     * user-agent steps come before cache control.
     */
    private fun <T> createService(context: Context, service: Class<T>, baseUrl: String): T {
        return a0_2()
            .apply {
                b(baseUrl)
                d(
                    HttpClientInitializer.getInstance(context)
                        .newBuilder()
                        .addInterceptor(UserClassInterceptor(context))
                        .addInterceptor(AdvertisingIdInterceptor(context))
                        .addInterceptor(UserAgentInterceptor())
                        .apply {
                            // In package com.belmerix.spoco the cache interceptor gets fixed arguments
                            // instead of the context.
                            if (context.packageName == "com.belmerix.spoco") {
                                addInterceptor(CacheControlInterceptor("com.home.weather.breaking", 5_000_000))
                            } else {
                                addInterceptor(CacheControlInterceptor(context))
                            }
                        }
                        .build()
                )
                a(r5.a.c())
            }
            .c()
            .b(service)
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the API is built, and the
     * second null check inside the lock stops two threads from both building it.
     */
    fun getSponsoredApi(context: Context): SponsoredArticlesApi = sponsoredApi ?: synchronized(this) {
        sponsoredApi ?: createService(context, SponsoredArticlesApi::class.java, "https://sponsored.example/").also { sponsoredApi = it }
    }

    /**
     * Shares the same lock as getSponsoredApi, so building one API briefly blocks the other
     * getter.
     */
    fun getContentApi(context: Application): ContentApi = contentApi ?: synchronized(this) {
        contentApi ?: createService(context, ContentApi::class.java, "https://articles.example/").also { contentApi = it }
    }
}
