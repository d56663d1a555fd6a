/*
 * Runs a location autocomplete search in a Filter and hands the matches to the adapter.
 * performFiltering blocks on the suspend search and turns a missing, failed or bodyless response
 * into an empty list. publishResults then replaces the adapter's items and redraws.
 */
package weather.forecast.ui

import android.widget.Filter
import com.belmerix.launcher3.location.LocationResult
import kotlinx.coroutines.runBlocking
import retrofit2.Response

public class LocationFilter(public val adapter: LocationsAutoCompleteAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        var apiResponse: Response<List<LocationResult>>? = null
        val query = constraint

        // The location API is only queried once at least three characters were typed
        if (query != null && query.length >= 3) {
            // performFiltering is synchronous, so the suspend search is bridged with runBlocking;
            // Filter calls it on a worker thread, not the UI thread.
            runBlocking {
                LocationSearchLambda(adapter, query).invoke().apply { apiResponse = this }
            }
        }

        val response = apiResponse
        return FilterResults().apply {
            // A non-2xx response or a null body both give an empty list, so values is never null.
            values = if (response != null && response.isSuccessful) {
                response.body() ?: emptyList()
            } else {
                emptyList()
            }
            count = (values as? List<LocationResult>)?.size ?: 0
        }
    }

    /**
     * Filter calls this on the UI thread, which is where the adapter's list is changed.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.items.clear()
        adapter.items.addAll(results?.values as? List<LocationResult> ?: emptyList())
        adapter.notifyDataSetChanged()
    }
}
