/*
 * Builds the offer dependencies from an Application: the offer database, an OfferImageCache for
 * icons, and an IconLoader. The module holds no state of its own, so every call makes or fetches
 * its object anew.
 */
package com.belmerix.apps.cpa.di

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.annotation.Keep

import com.bumptech.glide.f_2
import com.belmerix.apps.cpa.data.CpaOfferDatabase

import java.util.HashMap

import offer.cache.IconLoader
import offer.cache.OfferImageCache

@Keep
class CpaOffersApplicationModule {

    fun cpaOffersDatabase(application: Application) =
        CpaOfferDatabase.getInstance(application, null)

    fun cpaOffersIconCache(
        application: Application
    ) =
        OfferImageCache(application)

    fun cpaOffersIconLoader(application: Application, cpaOffersIconCache: OfferImageCache): IconLoader {
        f_2.r(application)
        val iconLoader = IconLoader()
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        Handler(Looper.getMainLooper())
        return iconLoader
    }
}
