package app.forecast.data

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.belmerix.weather.lib.model.ForecastLocation
import executors.AppExecutors

class ForecastLocationRepository(
    private val mAppExecutors: AppExecutors,
    private val mForecastLocationDao: ForecastLocationDao
) {
    fun insert(forecastLocation: ForecastLocation) {
        // The write runs on the disk executor, so this returns before the row exists; a read right
        // after may not see it.
        mAppExecutors.diskIO.execute { mForecastLocationDao.insert(forecastLocation) }
    }

    // Reads every stored location straight through the generated DAO
    val allLocations: ArrayList<ForecastLocation>
        get() {
            // Needs the Room implementation of the DAO; any other ForecastLocationDao makes this
            // cast throw ClassCastException.
            val dao = mForecastLocationDao as ForecastLocationDao_Impl
            val converters = dao.converters
            val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location ORDER BY name ASC", 0)
            val db = dao.db
            // Runs the query synchronously on the calling thread; Room throws here if a suspending
            // transaction is open on it.
            db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(db, query, false, null)
            try {
                // Each lookup throws if its column is absent, so a table without one of these nine
                // columns fails before any row is read.
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
                val latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat")
                val lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lon")
                val geocodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geocode")
                val forecastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "forecast")
                val airPollutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airPollution")
                val updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt")
                val removableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "removable")
                val list = ArrayList<ForecastLocation>(cursor.count)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                    val lat = cursor.getDouble(latIndex)
                    val lon = cursor.getDouble(lonIndex)
                    val geocodeJson = if (cursor.isNull(geocodeIndex)) null else cursor.getString(geocodeIndex)
                    val geocode = converters.toGeocodeList(geocodeJson)
                    val forecast = converters.toOneCallForecast(
                        if (cursor.isNull(forecastIndex)) null else cursor.getString(forecastIndex)
                    )
                    val airPollution = converters.toAirPollutionData(
                        if (cursor.isNull(airPollutionIndex)) null else cursor.getString(airPollutionIndex)
                    )
                    val updatedAt = cursor.getLong(updatedAtIndex)
                    // Booleans are stored as integers; any non-zero value counts as removable.
                    val removable = cursor.getInt(removableIndex) != 0
                    list.add(ForecastLocation(id, name, lat, lon, geocode, forecast, airPollution, updatedAt, removable))
                }
                return list
            } finally {
                // Runs even when a converter throws, so the cursor is always closed and the query
                // returned to Room's pool.
                cursor.close()
                query.release()
            }
        }

    /**
     * The LiveData re-runs the query whenever forecast_location is invalidated, so it emits again
     * after an insert. The query is handed to DaoQueryCallable and not released here.
     */
    fun getById(id: Long): LiveData<ForecastLocation> {
        val dao = mForecastLocationDao as ForecastLocationDao_Impl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location WHERE id = ?", 1)
        query.bindLong(1, id)
        return dao.db.invalidationTracker
            .createLiveData(arrayOf("forecast_location"), false, DaoQueryCallable(dao, query, 1))
    }
}
