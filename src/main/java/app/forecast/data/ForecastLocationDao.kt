package app.forecast.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.weather.lib.model.ForecastLocation

/**
 * Access to the forecast_location table. The Room implementation is [LocationDaoImpl], which
 * ForecastLocationDatabase_Impl hands out.
 */
@Dao
interface ForecastLocationDao {
    /**
     * Suspends until the row is read; null when no row has this id.
     */
    @Query("SELECT * FROM forecast_location WHERE id = ?")
    suspend fun findLocationById(id: Long): ForecastLocation?

    /**
     * Blocking read of one row; null when no row has this id.
     */
    @Query("SELECT * FROM forecast_location WHERE id = ?")
    fun loadLocation(id: Long): ForecastLocation?

    /**
     * Inserts or replaces the row and returns its row id. An id of 0 lets SQLite assign one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocation(location: ForecastLocation): Long

    /**
     * Deletes the row with the location's id.
     */
    @Delete
    fun delete(location: ForecastLocation)
}
