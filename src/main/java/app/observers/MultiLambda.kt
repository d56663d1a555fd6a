/*
 * Packs four unrelated one-argument callbacks into one Function1, chosen by kind and acting on the
 * captured object. Kind 2 cancels a token, kind 3 applies a forecast result to a preview screen
 * and fills its list, and kind 4 turns a coordinate into forecast LiveData. Every other kind looks
 * up a saved location by id. The caller must pair each kind with the matching captured type, or
 * the casts throw ClassCastException.
 */
package app.observers

import android.view.View
import androidx.lifecycle.liveData
import app.adapter.ListItem
import app.shadow.ResourceItem
import app.weather.api.WeatherRepository
import app.weather.items.CurrentConditionsItem
import app.weather.items.CurrentWeatherItem2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.activity.LocationPreviewActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import livedata.EmptyLiveData
import retrofit2.Response
import weather.forecast.ui.LocationSearchViewModel
import weather.forecast.ui.WeatherFetchLambda

class MultiLambda (
    val captured: Any?,
    val kind: Int
): Function1<Any?,Any?>, Lambda<Any?>(1) {


    override fun invoke(p1: Any?): Any? {
        return when(kind) {

            2 -> {
                (captured as CancellationTokenSource?)!!.cancel()
            }
            3 -> {
                val result = p1 as Result<*>?
                captured as LocationPreviewActivity


                // Loading state ends before the response is checked, so it also ends when the
                // request fails.
                captured.binding?.progressBar?.visibility= View.GONE
                captured.binding?.textView?.isEnabled = true
                // A null p1 throws at the !! call. A failed Result yields null from getOrNull, so
                // the screen leaves loading state without changing its list.
                val response = result!!.getOrNull() as Response<OneCallForecast>?
                if (response != null
                    && response.raw().isSuccessful) {
                    // We have a positive response from the API
                    response.body()?.let { forecast ->
                        // We have actual content.
                        captured.forecastLocation.forecast = forecast
                        // The forecast and its timestamp are stored on the preview's location
                        // before the list is rebuilt.
                        captured.forecastLocation.updatedAt = System.currentTimeMillis()

                        val currentData = forecast.currentData
                        val hourlyList = forecast.hourlyList
                        val dailyList = forecast.dailyList

                        // Example: with hourly data the list has four entries (current weather,
                        // ResourceItem, current conditions, ResourceItem). Without hourly data it
                        // has only the first two.
                        captured.callbacks.setItems(
                            mutableListOf<ListItem>().apply {
                                add(
                                    CurrentWeatherItem2(
                                        captured.forecastLocation,
                                        currentData,
                                        dailyList
                                    )
                                )
                                add(
                                    ResourceItem(
                                        16
                                    )
                                )
                                if (hourlyList != null) {
                                    add(
                                        CurrentConditionsItem(
                                            currentData,
                                            hourlyList
                                        )
                                    )
                                    add(
                                        ResourceItem(
                                            16
                                        )
                                    )

                                }
                            })
                    }
                }
                Unit
            }
            4 -> {



                captured as WeatherRepository
                p1 as LatLng?

                p1?.let {
                    // This return leaves invoke directly with LiveData that runs
                    // WeatherFetchLambda on the IO dispatcher while it is observed. A null
                    // coordinate yields EmptyLiveData instead.
                    return liveData(Dispatchers.IO) {
                        WeatherFetchLambda(captured, it).invoke(this)
                    }
                } ?: EmptyLiveData<Result<Response<*>>>()
            }
            else -> {
                // Kinds other than 2, 3 and 4, including 0 and 1, land here and need a
                // LocationSearchViewModel and a Long id.
                captured as LocationSearchViewModel
                return captured.forecastLocationRepo.observeById(p1 as Long)
            }
        }

    }

}
