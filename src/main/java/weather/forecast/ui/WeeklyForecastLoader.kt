/*
 * Fills WeeklyForecastActivity when a location is delivered. It sets the subtitle and a fallback
 * title from the location name, then shows the daily forecast. The list is cut to four days when
 * the rewarded-video gate is enabled and the last unlock is more than a week old.
 */
package weather.forecast.ui

import analytics.getSettings
import app.weather.WeatherUtils
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.model.ForecastLocation
import java.util.concurrent.TimeUnit

/**
 * The loader is used as a function value, and a null location skips both the title step and the
 * forecast step.
 */
class WeeklyForecastLoader(val activity: WeeklyForecastActivity): (ForecastLocation?) -> Unit {
    override fun invoke(location: ForecastLocation?) {
        location?.let { f: ForecastLocation ->
            val locationName: String? = WeatherUtils.normalizeCommaList(f.name)

            activity.supportActionBar?.setSubtitle(locationName)
            activity.binding?.setTitle("Weekly forecast is currently unavailable for $locationName, please try again later")
        }

        runCatching {
            location?.forecast?.dailyList
        }.onSuccess {fdl: List<DailyData>? ->
            fdl?.run {
                val prefs = activity.getSettings()
                val currentTime: Long = System.currentTimeMillis()
                // A default of 0 means no unlock was ever recorded, so the day count is huge and
                // the cut applies whenever the gate is on. For example, 8 days gives 8 > 7 and the
                // list is cut, while exactly 7 days is not.
                val lastUnlockTime: Long = prefs.getLong2("rv_last_shown", 0L)

                // more than a week since the last unlock and the rewarded video gate enabled: only the first 4 days
                if (TimeUnit.MILLISECONDS.toDays(currentTime - lastUnlockTime) > 7 &&
                    ServerValuesExtension.getServerValuesPrefs(activity).getBoolean("extended_forecast_rewarded_video_enabled",
                        false
                    )) {
                    WeeklyForecastActivity.showForecast(activity, fdl.take(4))
                    // Because run is inline, this return exits invoke itself, so the full list is
                    // not shown after the shortened one.
                    return
                }

                WeeklyForecastActivity.showForecast(activity, fdl)
            }
        }
    }
}
