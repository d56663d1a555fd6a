/*
 * Named presets that set the first fixed ad slot and the repeat interval on MaxAdPlacerSettings;
 * each configurer is passed around as a plain function and applied to a settings object.
 */
package app.articles

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

fun interface AdPlacerSettingsConfigurer : (MaxAdPlacerSettings) -> Unit {

    override fun invoke(settings: MaxAdPlacerSettings)

    companion object {
        val SPARSE = AdPlacerSettingsConfigurer { settings ->
            settings.addFixedPosition(1)
            settings.repeatingInterval = 6
        }

        val MEDIUM = AdPlacerSettingsConfigurer { settings ->
            settings.addFixedPosition(2)
            settings.repeatingInterval = 8
        }

        val DENSE = AdPlacerSettingsConfigurer { settings ->
            settings.addFixedPosition(6)
            settings.repeatingInterval = 8
        }
    }
}
