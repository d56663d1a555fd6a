/*
 * Receives activity results and swipe-to-refresh events for a CustomContentActivity, with one
 * instance per request type. Permission results are logged, and a refused background-location
 * request may send the user to the app's settings screen. A returned forecast location updates the
 * activity's location view model, while any other successful result clears the list and schedules
 * a replacing sync. Refresh re-syncs only the location id currently held in that view model.
 */
package weather.forecast.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.logEvent
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber
import weather.sync.ForecastWorkScheduler

/**
 * requestType decides how the result is cast: 0 and 1 expect a Boolean from a permission request,
 * and 2 or any other value expects an ActivityResult, so pairing an instance with the wrong
 * launcher throws ClassCastException.
 */
class CustomContentResultHandler<T>(val activity: CustomContentActivity, val requestType: Int):
    ActivityResultCallback<T>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(o: T) {
        when (requestType) {
            0 -> {
                val granted: Boolean = o as Boolean

                if (granted) {
                    activity.logEvent("location_permission_granted", null)
                }
                else {
                    activity.logEvent("location_permission_denied", null)
                }
            }

            1 -> {
                val granted: Boolean = o as Boolean

                // The settings screen opens only when the permission is denied and the system
                // would show no rationale, since the in-app prompt can no longer help in that
                // case.
                if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // If no activity can handle the settings intent, the failure is only logged
                    // and the result is otherwise ignored.
                    runCatching {
                        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${activity.packageName}"))

                        activity.startActivity(intent)
                    }.onFailure { throwable ->
                        Timber.d("onActivityResult: cannot start app details, ${throwable.message}")
                    }
                }
            }

            2 -> {
                val result: ActivityResult = o as ActivityResult

                if (result.resultCode == Activity.RESULT_OK) {
                    // The intent must carry the "forecast_location" extra, and a location whose id
                    // is null leaves the view model unchanged.
                    result.data?.takeIf { intent -> intent.hasExtra("forecast_location")}?.run {
                        val location: ForecastLocation? = getParcelableExtra("forecast_location")
                        location?.id?.let { locationId -> activity.forecastLocationViewModel.setForecastLocationId(locationId) }
                    }
                }
            }

            else -> {
                val result: ActivityResult = o as ActivityResult

                if (result.resultCode == Activity.RESULT_OK) {
                    // The stale list is emptied and the progress bar shown before the replacing
                    // sync is scheduled, so old rows are not displayed while new data loads.
                    activity.adapter.items.clear()
                    activity.adapter.notifyDataSetChanged()
                    activity.binding?.run { progressBar?.visibility = View.VISIBLE }

                    ForecastWorkScheduler.scheduleSync(activity, true)
                }
            }
        }

    }

    override fun onRefresh() {
        val locationViewModel = activity.forecastLocationViewModel
        // With no location id set, the refresh does nothing, and the swipe spinner is not stopped
        // here.
        locationViewModel.forecastLocationIdLiveData.value?.run {
            //we only re-sync forecast data for the current location present in the ViewModel
            ForecastWorkScheduler.syncForecast(locationViewModel.context, this)
        }
    }
}
