/*
 * Context wrapper whose getResources hands out an AdFreeResources built from the base context, so
 * resource lookups made through it go to that object.
 */
package com.belmerix.launcher3.ads

import adfree.AdFreeResources
import android.content.Context
import android.content.res.Resources
import androidx.appcompat.view.ContextThemeWrapper
import timber.log.Timber

class AdUnitOverrideContextWrapper(base: Context) :
    ContextThemeWrapper(base, 0) {

    /**
     * Built on the first getResources call and reused after that; Kotlin's default lazy mode
     * synchronizes that first build.
     */
    private val resourcesLazy = lazy { AdFreeResources(base) }

    override fun getResources(): Resources {
        Timber.d("getResources: ")
        return resourcesLazy.value
    }

    companion object {

        @JvmStatic
        fun wrap(base: Context): Context =
            if (base is AdUnitOverrideContextWrapper) base
            else AdUnitOverrideContextWrapper(base)
    }
}
