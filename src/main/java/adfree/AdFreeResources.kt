/*
 * While ad-free mode is on, string lookups for ad unit ids return empty strings, and every other
 * lookup goes through the normal Resources path. The wrapper shares the context's assets, display
 * metrics and configuration, and each getString call checks AdSettings before resolving the id's
 * name.
 */
package adfree

import android.content.Context
import android.content.res.Resources
import com.belmerix.launcher3.ads.AdSettings
import timber.log.Timber

class AdFreeResources(private val context: Context) : Resources(
    context.resources.assets,
    context.resources.displayMetrics,
    context.resources.configuration
) {

    init {
        Timber.d("init: ${context.packageName}")
    }

    override fun getString(id: Int): String {
        try {
            // While ad-free, ad unit ids resolve to empty strings
            if (AdSettings.isAdFree(context)) {
                // Names have the form "package:type/entry", for example "pkg:string/banner_home",
                // which is the shape isAdUnitResource matches; unknown ids throw here and are
                // caught below.
                val resourceName = context.resources.getResourceName(id)
                if (isAdUnitResource(resourceName)) {
                    Timber.d("getString: override ad unit, $resourceName")
                    return ""
                }
            }
        } catch (e: Throwable) {
            // fall back to the regular lookup
        }
        return super.getString(id)
    }

    /**
     * Both checks must pass: the app's own string namespace, and one of the listed prefixes right
     * after the slash; findAnyOf returns null when none occurs.
     */
    private fun isAdUnitResource(resourceName: String) =
        resourceName.startsWith("${context.packageName}:string") &&
                resourceName.findAnyOf(
                    listOf(
                        "/banner_",
                        "/banner_medium_rectangle_",
                        "/interstitial_",
                        "/native_",
                        "/native_banner_",
                        "/rewarded_video_"
                    )
                ) != null
}
