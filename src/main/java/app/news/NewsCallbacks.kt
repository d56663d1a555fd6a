/*
 * Serves three callback roles from one owner object, casting it to whatever type each role needs.
 */
package app.news

import android.app.Activity
import android.location.Address
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.articles2.ResultFlow
import app.locations.LocationInsertedCallback
import app.locations.WidgetConfigActivity
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import okhttp3.Call
import okhttp3.EventListener
import timber.log.Timber

class NewsCallbacks(val owner: Any) : ActivityResultCallback<ActivityResult>, ResultFlow,
    EventListener.Factory {

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as WidgetConfigActivity
        // Only a successful result carrying an "address" Parcelable becomes a new forecast
        // location, inserted with a callback bound to it.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val address = result.data?.getParcelableExtra<Address>("address")
            address?.let {
                val forecastLocation = ForecastLocation.createFromAddress(address)
                Timber.d("onActivityResult: location = [$forecastLocation]")
                activity.apply {
                    insertLocation(
                        forecastLocation,
                        LocationInsertedCallback(this, forecastLocation)
                    )
                }
            }
        }
    }

    override fun create(call: Call): EventListener {
        // The owner is the one listener for every call.
        return owner as EventListener
    }

    override fun canLoadMore(): Boolean {
        with(owner as WeatherNewsActivity) {
            // Posting the next start number drives the view model's switchMap to fetch that page.
            // For example, endResult 20 of 50 posts 21; once endResult reaches totalResults,
            // nothing more loads. Before any fetch, totalResults is Integer.MAX_VALUE, so the
            // first call loads.
            if (viewModel.endResult < viewModel.totalResults) {
                viewModel.articlesLiveData.postValue(viewModel.endResult + 1)
                return true
            }
            return false
        }
    }

}
