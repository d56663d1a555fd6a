/*
 * Configures the native ad placer with a first ad at list position 1, then an ad repeating every 8
 * positions, capped at 64 ads.
 */
package app.storms

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal class AdPlacerSettingsConfig : (MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(1)
        settings.setRepeatingInterval(8)
        settings.setMaxAdCount(64)
    }

    companion object {
        val DEFAULT = AdPlacerSettingsConfig()
    }
}
