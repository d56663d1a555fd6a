/*
 * Reads and writes stored forecast locations through ForecastLocationDao. insert hands the write
 * to the disk executor and returns at once, while saveLocation writes on the caller's thread and
 * keeps the new row id. The two readers build their own Room queries against the forecast_location
 * table. getAllLocations runs a one-shot query and maps each cursor row into a ForecastLocation,
 * decoding the JSON columns. observeById returns LiveData that queries again when the table
 * changes. Both readers cast the DAO to LocationDaoImpl to reach its database and converter, so
 * they need that implementation.
 */
package app.forecast.data

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import app.executors.AppExecutors
import utils.Helpers

class ForecastLocationRepository(
    val appExecutors: AppExecutors,
    val forecastLocationDao: ForecastLocationDao
) {
    /**
     * The write runs later on the disk executor. The caller gets no row id back and the location's
     * id is not updated, unlike saveLocation.
     */
    fun insert(forecastLocation: ForecastLocation) {
        appExecutors.diskIO.execute { forecastLocationDao.insertLocation(forecastLocation) }
    }

    // Reads every stored location straight through the generated DAO
    fun getAllLocations(): ArrayList<ForecastLocation> {
        // Throws ClassCastException if the DAO is any other implementation.
        val dao = forecastLocationDao as LocationDaoImpl
        val converters = dao.converter
        // The query has no bind arguments, so the count is 0. Rows come back sorted by name.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location ORDER BY name ASC", 0)
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor = queryDatabase(db, query, false, null)
        try {
            // Each lookup throws if the column is missing, so a schema mismatch fails before any
            // row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val latIndex = getColumnIndexOrThrow(cursor, "lat")
            val lonIndex = getColumnIndexOrThrow(cursor, "lon")
            val geocodeIndex = getColumnIndexOrThrow(cursor, "geocode")
            val forecastIndex = getColumnIndexOrThrow(cursor, "forecast")
            val airPollutionIndex = getColumnIndexOrThrow(cursor, "airPollution")
            val updatedAtIndex = getColumnIndexOrThrow(cursor, "updatedAt")
            val removableIndex = getColumnIndexOrThrow(cursor, "removable")
            // Sized to the row count. An empty table yields an empty list.
            val list = ArrayList<ForecastLocation>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val lat = cursor.getDouble(latIndex)
                val lon = cursor.getDouble(lonIndex)
                val geocodeJson = if (cursor.isNull(geocodeIndex)) null else cursor.getString(geocodeIndex)
                val geocode = converters.parseGeocodeList(geocodeJson)
                val forecast = Helpers.parseOneCallForecast(
                    if (cursor.isNull(forecastIndex)) null else cursor.getString(forecastIndex)
                )
                val airPollution = Helpers.parseAirPollution(
                    if (cursor.isNull(airPollutionIndex)) null else cursor.getString(airPollutionIndex)
                )
                val updatedAt = cursor.getLong(updatedAtIndex)
                // removable is stored as an integer, and any nonzero value reads as true.
                val removable = cursor.getInt(removableIndex) != 0
                list.add(ForecastLocation(id, name, lat, lon, geocode, forecast, airPollution, updatedAt, removable))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The LiveData re-runs the query whenever forecast_location is invalidated, so it emits again
     * after an insert. The query is handed to ForecastLocationQueryCallable and not released here.
     */
    fun observeById(id: Long): LiveData<ForecastLocation?> {
        val dao = forecastLocationDao as LocationDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location WHERE id = ?", 1)
        // SQLite bind indexes start at 1.
        query.bindLong(1, id)
        return dao.database.invalidationTracker
            .createLiveData(arrayOf("forecast_location"), false, ForecastLocationQueryCallable(dao, query, 1))
    }

    /**
     * Blocking insert on the calling thread; the assigned row id is stored on the location.
     */
    fun saveLocation(location: ForecastLocation) {
        location.id = forecastLocationDao.insertLocation(location)
    }
}
