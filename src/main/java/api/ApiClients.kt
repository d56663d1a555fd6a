/*
 * Lazily builds and caches one Retrofit service per API. Each service uses Gson and its own OkHttp
 * client, derived from the shared base client plus four interceptors. The getters use
 * double-checked locking on this object over @Volatile fields, so concurrent first calls build
 * only one instance. The base URL is read once, at first build, from the server-values
 * preferences, or else a built-in default is used; a value stored later does not reach the cached
 * service.
 */
package api

import android.app.Application
import android.content.Context

import app.interceptors.AdvertisingIdInterceptor
import app.interceptors.CacheControlInterceptor
import interceptors.UserAgentInterceptor
import app.interceptors.UserClassInterceptor

import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.ServerValuesExtension

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClients {

    /**
     * Keys looked up in the server-values preferences by configuredBaseUrl.
     */
    private const val SPONSORED_API_BASE_URL = "sponsored_api_base_url"
    private const val CONTENT_API_BASE_URL = "content_api_base_url"

    /**
     * Volatile so that the lock-free first read in the getter sees either null or a fully built
     * service.
     */
    @Volatile
    private var sponsoredApi: SponsoredArticlesApi? = null

    @Volatile
    private var contentApi: ContentApi? = null

    private fun <T> createService(context: Context, service: Class<T>, baseUrl: String): T {
        return Retrofit.Builder()
            .apply {
                baseUrl(baseUrl)
                // newBuilder copies the base client's settings, and the interceptors go onto that
                // copy only; OkHttp runs them in the order they are added.
                client(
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
                addConverterFactory(GsonConverterFactory.create())
            }
            .build()
            .create(service)
    }

    /**
     * The base URL stored under key in the server values, when one is set there; otherwise the
     * default that the code names.
     */
    private fun configuredBaseUrl(context: Context, key: String, defaultUrl: String): String =
        ServerValuesExtension.getServerValuesPrefs(context).getString(key, null) ?: defaultUrl

    /**
     * The second null check runs under the lock and stops a thread that waited from building
     * another copy; the context of the first caller is the one passed to the interceptors.
     */
    fun getSponsoredApi(context: Context): SponsoredArticlesApi = sponsoredApi ?: synchronized(this) {
        sponsoredApi ?: createService(context, SponsoredArticlesApi::class.java, configuredBaseUrl(context, SPONSORED_API_BASE_URL, "https://sponsored.example/")).also { sponsoredApi = it }
    }

    /**
     * Same pattern as getSponsoredApi, but this getter accepts only an Application.
     */
    fun getContentApi(context: Application): ContentApi = contentApi ?: synchronized(this) {
        contentApi ?: createService(context, ContentApi::class.java, configuredBaseUrl(context, CONTENT_API_BASE_URL, "https://articles.example/")).also { contentApi = it }
    }
}
