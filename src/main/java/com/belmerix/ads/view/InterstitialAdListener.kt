package com.belmerix.ads.view

import com.applovin.mediation.MaxAdListener

/**
 * The callbacks of an interstitial, as MaxInterstitialAd reports them.
 */
interface InterstitialAdListener : MaxAdListener
