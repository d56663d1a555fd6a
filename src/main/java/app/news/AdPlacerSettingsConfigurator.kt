/*
 * Configures native ad placement: first ad at position 1, then one every 8 items, capped at 64
 * ads.
 */
package app.news

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

object AdPlacerSettingsConfigurator :
    Function1<MaxAdPlacerSettings, Unit> {

    override fun invoke(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(1);
        settings.repeatingInterval = 8;
        settings.maxAdCount = 8 * 8;
    }
}
