package weather.forecast.ui

import androidx.lifecycle.LiveDataScope
import app.forecast.data.LocationDaoImpl
import com.belmerix.weather.lib.model.ForecastLocation
import kotlin.Result

/**
 * Emits the result of inserting a [ForecastLocation] as a [Result].
 *
 * @property location [ForecastLocation] to insert.
 */
internal class LocationInsertEmitter(
    private val repository: ForecastViewModel,
    private val location: ForecastLocation
) {

    suspend fun emitInsert(collector: LiveDataScope<Result<Long>>) {
        collector.emit(
            try {
                // Any throwable, including a failed cast or a DAO error, is emitted as a failure
                // instead of escaping the LiveData block.
                Result.success((repository.forecastLocationDao as LocationDaoImpl).insertLocation(location))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        )
    }
}
