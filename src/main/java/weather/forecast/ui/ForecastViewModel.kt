package weather.forecast.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.forecast.data.ForecastLocationDao
import app.observers.MultiLambda
import app.weather.api.WeatherRepository
import com.google.android.gms.maps.model.LatLng
import retrofit2.Response

public class ForecastViewModel(
    public val forecastLocationDao: ForecastLocationDao,
    weatherApis: WeatherRepository,
) : ViewModel() {

    public val coordinates = MutableLiveData<LatLng>()
    /**
     * Nothing loads until coordinates is set; each new location replaces the previous source, so
     * observers see only the latest result.
     */
    public val forecasts: LiveData<Result<Response<*>>> = coordinates.switchMap(
        @Suppress("UNCHECKED_CAST")
        (MultiLambda(weatherApis, 4) as (LatLng) -> LiveData<Result<Response<*>>>)
    )
}
