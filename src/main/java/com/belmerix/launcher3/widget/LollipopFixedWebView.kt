package com.belmerix.launcher3.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that can be created on Android 5.0 to 5.1 with an appcompat context: those versions
 * crash reading WebView resources through a context whose configuration was overridden, so the
 * view is given a context with the application's configuration there.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(getFixedContext(context), attrs, defStyleAttr) {

    companion object {
        private fun getFixedContext(context: Context): Context {
            return if (android.os.Build.VERSION.SDK_INT in 21..22) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }
}
