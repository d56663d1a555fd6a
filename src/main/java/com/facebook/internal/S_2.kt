package com.facebook.internal

import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The WebViewClient of the map pages; kind tells which fragment owns it (1: the radar page of
 * WeatherMapFragment2, 2: the hurricane page of HurricaneMapFragment). With a client set, links
 * open inside the page's WebView rather than in a browser.
 */
class S_2(val fragment: Fragment, val kind: Int) : WebViewClient()
