/*
 * Keeps the selected location id and derives a live stored location from it, plus a one-time
 * sponsored articles list. Each new id switches which repository stream is observed. Every emitted
 * location is checked for age, and a sync is scheduled when it is stale. The articles request runs
 * on the IO dispatcher once forecastLiveData becomes active, and it emits success or failure as a
 * Result.
 */
package weather.forecast.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import api.ApiClients
import app.forecast.data.ForecastLocationRepository
import livedata.EmptyLiveData
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.spoco.model.MobileWebArticlesResponse
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import weather.sync.ForecastWorkScheduler
import java.util.concurrent.TimeUnit

class ForecastLocationViewModel(
    val context: Context,
    private val forecastLocationRepository: ForecastLocationRepository
) : ViewModel() {

    val forecastLocationIdLiveData: MutableLiveData<Long> = MutableLiveData()

    val forecastLocation: LiveData<ForecastLocation?> = forecastLocationIdLiveData
        .switchMap {
            it?.let {
                forecastLocationRepository.observeById(it)
            } ?: EmptyLiveData()
        }
        .map {
            val tenMinutesInMillis: Long =  TimeUnit.MINUTES.toMillis(10);
            // A null location counts as just updated, so it never schedules a sync. An update 11
            // minutes old gives 660000 ms, which is at least 600000, and triggers one.
            val updatedAtInMillis: Long = it?.updatedAt ?: System.currentTimeMillis()

            // Request a fresh sync once the stored forecast is ten minutes old
            if (System.currentTimeMillis() - updatedAtInMillis >= tenMinutesInMillis) {
                val forecastLocationId: Long? = it?.id
                ForecastWorkScheduler.syncForecast(context, forecastLocationId!!)
            }
            it
        }

    private val contentKey: String = "custom_content"
    val forecastLiveData: LiveData<Result<List<MobileWebArticlesResponse.MobileWebArticle>?>> = liveData(Dispatchers.IO) {
        val result = runCatching {
            val response = ApiClients.getSponsoredApi(context).fetchSponsoredArticles(1, false, "NEW", contentKey)
            // Keeps at most the first five articles; a null response yields a successful null
            // rather than a failure.
            response?.articles?.take(5)
        }
        emit(result)
    }

    fun setForecastLocationId(forecastLocationId: Long) {
        Timber.d("setForecastLocationId: $forecastLocationId")
        // Posts only when the id differs from the current value, and postValue applies it
        // asynchronously.
        if (forecastLocationIdLiveData.value == null || forecastLocationIdLiveData.value != forecastLocationId) {
            forecastLocationIdLiveData.postValue(forecastLocationId)
        }
    }
}
