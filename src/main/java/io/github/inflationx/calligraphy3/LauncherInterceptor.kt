/*
 * Applies Calligraphy typeface handling to each view inflated through ViewPump's interceptor
 * chain, using Roboto Regular as the default font and the fontPath attribute for per-view fonts.
 */
package io.github.inflationx.calligraphy3

import android.webkit.WebView

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

import timber.log.Timber

class LauncherInterceptor : Interceptor {
    private val calligraphy = Calligraphy(
        CalligraphyConfig.Builder()
            .setDefaultFontPath("carbon/Roboto-Regular.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build()
    )

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        val context = result.context
        // WebViews are returned as inflated
        if (view is WebView) {
            return result
        }
        // Non-WebView results are rebuilt with the styled view but keep their name, context and
        // attrs. If onViewCreated throws, the original result is returned, so a typeface failure
        // never breaks inflation.
        return try {
            val applied = calligraphy.onViewCreated(view, context, attrs)
            InflateResult.builder()
                .name(result.name)
                .context(context)
                .attrs(attrs)
                .view(applied)
                .build()
        } catch (e: Exception) {
            Timber.e("intercept: error applying typeface to view, %s", e.message)
            result
        }
    }
}
