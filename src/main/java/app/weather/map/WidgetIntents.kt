/*
 * Builds the intents behind widget taps and the map screen. Launch and reconfigure intents both go
 * to AppWidgetClickHandler, each with an action prefixed by the app's package name and the
 * provider's simple class name as an extra. The map intent opens WeatherMapsActivity with
 * coordinates and a map type. The type field affects only toString, which returns fixed text when
 * type is 20.
 */
package app.weather.map

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.appwidget.AppWidgetClickHandler

class WidgetIntents {
    val type: Int

    /**
     * type is fixed when the object is built and is read only by toString.
     */
    constructor(type: Int) {
        this.type = type
    }

    override fun toString(): String {
        return when (type) {
            20 -> "service config is unused"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun createLaunchIntent(
            context: Context,
            appWidgetProvider: AppWidgetProvider,
            locationId: Long?
        ): Intent {
            // The provider is identified only by its simple class name, with no package, next to a
            // nullable location id.
            return Intent(
                context,
                AppWidgetClickHandler::class.java
            )
                .setAction(
                    "${context.packageName}.action.LAUNCH_CUSTOM_CONTENT"
                )
                .putExtra(
                    "appWidgetProvider",
                    appWidgetProvider::class.java.simpleName
                )
                .putExtra(
                    "forecast_location_id",
                    locationId
                )
        }

        @JvmStatic
        fun createMapIntent(
            context: AdAwareBaseActivity,
            latitude: Double?,
            longitude: Double?,
            mapType: MapType
        ): Intent {
            // The map type is sent as its ordinal, so reordering the MapType constants changes
            // which type an already-built intent selects.
            return Intent(
                context,
                WeatherMapsActivity::class.java
            )
                .putExtra(
                    "latitude",
                    latitude
                )
                .putExtra(
                    "longitude",
                    longitude
                )
                .putExtra(
                    "map_type",
                    mapType.ordinal
                )
        }

        @JvmStatic
        fun createReconfigureIntent(
            context: Context,
            appWidgetProvider: AppWidgetProvider,
            configIntent: Intent
        ): Intent {
            // The configuration intent is nested under Intent.EXTRA_INTENT, beside the provider's
            // simple class name.
            return Intent(
                context,
                AppWidgetClickHandler::class.java
            )
                .setAction(
                    context.packageName + ".action.RECONFIGURE"
                )
                .putExtra(
                    "appWidgetProvider",
                    appWidgetProvider.javaClass.simpleName
                )
                .putExtra(
                    Intent.EXTRA_INTENT,
                    configIntent
                )
        }
    }
}
