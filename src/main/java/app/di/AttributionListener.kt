/*
 * Receives Adjust SDK callbacks for the weather application. An attribution change either starts
 * an install-referrer connection or is logged as one analytics event, and a received deep link is
 * saved to the app settings.
 */
package app.di

import android.net.Uri
import analytics.getSettings
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.InstallReferrer
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.applovin.exoplayer2.a.o_2
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.WeatherApplication
import timber.log.Timber
import java.util.LinkedHashMap

class AttributionListener(val application: WeatherApplication) :
    OnDeeplinkResponseListener,
    OnAttributionChangedListener {

    override fun onAttributionChanged(attribution: AdjustAttribution) {
        // Until the "app_open" setting is true, no event is logged. Instead, an InstallReferrer
        // connection is started with an o_2 callback built from the application and this
        // attribution.
        if (!application.getSettings().getBoolean2("app_open", false)) {
            InstallReferrer(application, o_2(application, attribution, 18)).startConnection()
            return
        }
        // Only non-null, non-empty attribution fields become parameters, kept in insertion order.
        // For example, a network of "organic" with every other field empty logs only
        // attribution_network=organic.
        val params: MutableMap<String, String> = LinkedHashMap()
        var value = attribution.network
        if (!value.isNullOrEmpty()) {
            value = attribution.network
            params.put("attribution_network", value)
        }
        value = attribution.campaign
        if (!value.isNullOrEmpty()) {
            value = attribution.campaign
            params.put("attribution_campaign", value)
        }
        value = attribution.creative
        if (!value.isNullOrEmpty()) {
            value = attribution.creative
            params.put("attribution_creative", value)
        }
        value = attribution.adgroup
        if (!value.isNullOrEmpty()) {
            value = attribution.adgroup
            params.put("attribution_adgroup", value)
        }
        value = attribution.adid
        if (!value.isNullOrEmpty()) {
            value = attribution.adid
            params.put("attribution_adid", value)
        }
        value = attribution.trackerName
        if (!value.isNullOrEmpty()) {
            value = attribution.trackerName
            params.put("attribution_trackerName", value)
        }
        value = attribution.trackerToken
        if (!value.isNullOrEmpty()) {
            value = attribution.trackerToken
            params.put("attribution_trackerToken", value)
        }
        FirebaseRequests.getInstance(application)
            .logEvent("adjust_attribution_details_changes", params, null)
    }

    override fun launchReceivedDeeplink(uri: Uri): Boolean {
        Timber.d(": deep link = [$uri]")
        application.getSettings().edit2().putString("deep_link", uri.toString()).apply()
        // Returning false tells the Adjust SDK not to open the link itself, so the URI is only
        // kept in settings under "deep_link".
        return false
    }
}
