/*
 * Decides what the widget setup screen does once the saved locations are loaded. With none, it
 * opens the forecast screen and closes. With exactly one, unless reconfiguring, it saves that
 * location for the widget at once and shows no list. Otherwise it builds the toolbar and list,
 * then fills the adapter with the sorted locations.
 */
package app.locations

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.facebook.internal.Q_2
import com.belmerix.weather.lib.model.ForecastLocation
import app.session.SortComparator
import com.belmerix.weather.lib.R
import navigation.ForecastNavigator
import timber.log.Timber

class LocationsLoadedCallback(private val activity: WidgetConfigActivity): (List<ForecastLocation>) -> Unit {
    override fun invoke(locations: List<ForecastLocation>) {
        Timber.d("onCreate: locations = [$locations]")

        if (locations.isNotEmpty()) {
            if (locations.size == 1) {
                val extras = activity.intent.extras
                // A missing extras bundle and a missing "reconfigure" flag both count as not
                // reconfiguring.
                val shouldReturn = (extras == null || !extras.getBoolean("reconfigure"))
                if (shouldReturn) {
                    activity.saveWidgetLocation(locations.first().id)
                    return
                }
            }

            // The adapter is created before the layout is set so that it can be attached to the
            // list below.
            activity.adapter = LocationAdapter(activity, activity, LocationClickListener(activity))
            activity.setContentView(R.layout.activity_widget_config)
            activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.toolbar))

            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(activity, R.drawable.ic_close_24dp))

            val recyclerView: RecyclerView = activity.findViewById(R.id.recyclerView)
            recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            recyclerView.adapter = activity.adapter
            activity.findViewById<View>(R.id.button).setOnClickListener(Q_2(activity, 7))

            val comparator = nullsLast(naturalOrder<Comparable<Any>>())
            // Locations are assigned only after the adapter is attached, and the notify call then
            // draws them.
            activity.adapter?.locations = locations.sortedWith(SortComparator(comparator, 4))
            activity.adapter?.notifyDataSetChanged()

        } else {
            ForecastNavigator.start(activity)
            activity.finish()
        }
    }

}
