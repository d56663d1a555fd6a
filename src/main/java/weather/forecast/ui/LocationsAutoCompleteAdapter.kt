/*
 * Backs an autocomplete dropdown of location results. LocationFilter fetches matches in the
 * background and writes them into items, and getView renders each one as a single text row with a
 * tinted location pin. A row is inflated only when no recycled view is given; otherwise the
 * LocationHolder in its tag is reused.
 */
package weather.forecast.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.location.LocationApi
import app.location.LocationApiProvider
import app.theme.ThemeUtils
import app.weather.WeatherUtils
import com.bumptech.glide.c_2
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.R

public class LocationsAutoCompleteAdapter(public val context: Context) : BaseAdapter(),
    Filterable {

    /**
     * Read by getCount and getView, and cleared and refilled by LocationFilter.publishResults.
     */
    public val items = ArrayList<LocationResult>()
    public val locationRepository: LocationApi = LocationApiProvider.getLocationApi(context)
    public val locationFilter = LocationFilter(this)

    override fun getCount(): Int = items.size

    override fun getFilter(): Filter = locationFilter

    override fun getItem(position: Int) = items[position]

    /**
     * The position doubles as the id, so ids change whenever a new filter result arrives.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: LocationHolder
        if (convertView == null) {
            val rootView = View.inflate(context, android.R.layout.simple_list_item_1, null)
            viewHolder = LocationHolder(rootView)
        } else {
            // Views this adapter inflates always carry their LocationHolder as the tag, so this
            // cast holds for them.
            viewHolder = convertView.tag as LocationHolder
        }

        with(viewHolder.textView) {
            val toAddress = items[position].toAddress()
            // "locality, admin area" when the admin area is known, else "locality, country"
            text = if (toAddress.adminArea.isNullOrEmpty()) {
                "${toAddress.locality}, ${toAddress.countryName}"
            } else {
                WeatherUtils.normalizeCommaList("${toAddress.locality}, ${toAddress.adminArea}")
            }
            compoundDrawablePadding = c_2.c(12)
            applyDrawable()
            // The pin takes the theme's tertiary text color, resolved from the row's own context.
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(
                    ThemeUtils.resolveColor(android.R.attr.textColorTertiary, viewHolder.rootView.context)
                )
            )
        }
        return viewHolder.rootView
    }

    private fun TextView.applyDrawable() {
        val i = c_2.c(18 as Number)
        // If the drawable can't be loaded, null is passed below and the row shows only text.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_location_on_24)?.apply {
            setBounds(0, 0, i, i)
        }

        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
