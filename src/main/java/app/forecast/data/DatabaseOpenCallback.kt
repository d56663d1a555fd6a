/*
 * Seeds a current forecast location when the database opens and settings record none. Each time
 * the database opens, onOpen checks the current_forecast_location setting. When it is 0 or less, a
 * coroutine on Dispatchers.Default inserts a placeholder row at 0,0 and stores its id as both the
 * current and the selected location. It then asks the location services for the device position.
 * If a position comes back, its geocoded name and coordinates overwrite the placeholder and a
 * forecast sync is scheduled for that row. Any failure is only logged.
 */
package app.forecast.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import analytics.getSettings
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation
import weather.sync.ForecastWorkScheduler
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DatabaseOpenCallback(val context: Context) : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        val appContext = context.applicationContext
        // A missing key reads as 0. A stored -1, which insert returns on error, also passes this
        // test, so seeding runs again on the next open.
        if (appContext.getSettings().getLong2("current_forecast_location", 0L) <= 0) {
            val applicationContext = context.applicationContext
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    // Insert a placeholder current location row, then fill it in from the device location
                    val values = ContentValues()
                    values.put("name", applicationContext.getString(R.string.event_map))
                    values.put("lat", 0.0)
                    values.put("lon", 0.0)
                    values.put("updatedAt", 0)
                    values.put("removable", false)
                    // No id is supplied, so SQLite assigns a new one. The returned row id is what
                    // the settings and the later update refer to.
                    val newRowId = db.insert("forecast_location", SQLiteDatabase.CONFLICT_REPLACE, values)
                    applicationContext.getSettings().edit2()
                        .putLong("current_forecast_location", newRowId).commit()
                    applicationContext.getSettings().edit2()
                        .putLong("selected_forecast_location", newRowId).commit()
                    val locationService = GeolocationService.getInstance(applicationContext)
                    val locationSettings = LocationManager.getInstance(applicationContext, locationService)
                    // If no location comes back, the row keeps the placeholder name and 0,0
                    // coordinates, and no sync is scheduled.
                    val location = locationSettings.requestCurrentLocation(104)
                    if (location != null) {
                        val gcResponse = location.toAddress()
                        val gcLocation = ForecastLocation.createFromAddress(gcResponse)
                        // values is cleared so that the update writes only name, lat and lon.
                        // updatedAt stays 0 and removable stays false.
                        values.clear()
                        values.put("name", gcLocation.name)
                        values.put("lat", gcLocation.lat)
                        values.put("lon", gcLocation.lon)
                        val numRows = db.update("forecast_location", SQLiteDatabase.CONFLICT_REPLACE, values,
                            "id = ?", arrayOf(newRowId))
                        if (numRows > 0) {
                            ForecastWorkScheduler.syncForecast(applicationContext, newRowId)
                        } else {
                            Timber.w("initializeCurrentLocationEntity: failed to initialize current location")
                        }
                    }
                } catch (e: Throwable) {
                    Timber.e("initializeCurrentLocationEntity: error. %s", e.message)
                }
            }
        }
    }
}
