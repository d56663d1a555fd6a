/*
 * Handles results launched from ManageLocationsActivity, along with its swipe-to-refresh. Request
 * code 0 carries speech recognition results, which filter the suggestions and fill the search box.
 * Any other code carries a chosen location id, which is passed back as this activity's own result.
 * Refresh schedules a replacing forecast sync.
 */
package weather.forecast.ui

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.logEvent
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import weather.sync.ForecastWorkScheduler

class LocationActivityCallback(val activity: ManageLocationsActivity,
                               val requestCode: Int):
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val data: Intent = result.data!!
                    // Only the first, best-ranked recognition result is used, and a missing or
                    // empty list leaves the UI untouched.
                    val spokenText: String? = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
                    spokenText?.run {
                        activity.adapter?.filter?.filter(this)
                        // Passing false stops the text field from filtering again, since the
                        // adapter was already filtered on the line above.
                        activity.binding?.searchText?.setText(spokenText, false)
                        activity.binding?.searchText?.showDropDown()
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val intent: Intent = result.data!!
                    val locationId = intent.getLongExtra("forecast_location_id", 0L)
                    // The default of 0 means the extra is missing, so only positive ids count as
                    // an added location; for example, no extra gives 0, and nothing is logged or
                    // returned.
                    if (locationId > 0) {
                        activity.logEvent("location_added", null)
                        // The same intent is forwarded, so the caller receives
                        // forecast_location_id unchanged, and the activity is not finished here.
                        activity.setResult(Activity.RESULT_OK, result.data)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        ForecastWorkScheduler.scheduleSync(activity.viewModel.context, replace = true)
    }
}
