package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belmerix.weather.lib.activity.CustomContentActivity

/**
 * Intents into the forecast screen (CustomContentActivity): the location comes in the extra
 * forecast_location_id, the card to scroll to in the extra destination.
 */
object ForecastNavigator {

    private const val AIR_QUALITY_DEFINITIONS_ACTIVITY =
        "com.belmerix.weather.lib.activity.AirQualityDefinitionsActivity"

    @JvmStatic
    fun customContentIntent(context: Context, forecastLocationId: Long): Intent =
        Intent(context, CustomContentActivity::class.java)
            .putExtra("forecast_location_id", forecastLocationId)

    /**
     * The forecast of the stored current location, scrolled to section when one is given.
     */
    @JvmStatic
    @JvmOverloads
    fun forecastIntent(context: Context, section: String? = null): Intent =
        Intent(context, CustomContentActivity::class.java).apply {
            section?.let { putExtra("destination", it) }
        }

    @JvmStatic
    fun locationSectionIntent(context: Context, forecastLocationId: Long, section: String?): Intent =
        customContentIntent(context, forecastLocationId).apply {
            section?.let { putExtra("destination", it) }
        }

    /**
     * Opens the forecast of the stored current location.
     */
    @JvmStatic
    fun start(activity: Activity) {
        activity.startActivity(forecastIntent(activity))
    }

    @JvmStatic
    @JvmOverloads
    fun openForecast(activity: Activity, forecastLocationId: Long, section: String? = null) {
        activity.startActivity(locationSectionIntent(activity, forecastLocationId, section))
    }

    /**
     * Opens the air-quality and UV reference texts at the section with the given id (the extra
     * selection). The screen is named by class name.
     */
    @JvmStatic
    fun showReferenceDialog(activity: Activity, selection: Int) {
        activity.startActivity(
            Intent().setClassName(activity, AIR_QUALITY_DEFINITIONS_ACTIVITY)
                .putExtra("selection", selection)
        )
    }
}
