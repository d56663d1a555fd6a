/*
 * Shows the saved forecast locations as checkable rows. The row is checked when its id matches the
 * activity's selected id. Each name is split at its first comma into a full-size first line and a
 * smaller second line. Callers assign locations and then call notifyDataSetChanged.
 */
package app.locations

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locations.list.ClickListener
import app.locations.list.ViewBinder
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastLocation

class LocationAdapter(val host: WidgetConfigActivity,
                      context: WidgetConfigActivity,
                      clickListener: LocationClickListener
) : RecyclerView.Adapter<LocationViewHolder>() {

    val clickListener: ViewBinder = clickListener
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var locations: List<ForecastLocation>? = null

    override fun getItemCount(): Int = locations?.size ?: 0

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations!![position]

        holder.label.isChecked = (host.selectedLocationId == location.id)

        // Only the first ", " becomes a break: "Springfield, Illinois, USA" gives "Springfield"
        // above "Illinois, USA".
        val label = location.name?.trim()?.toString()?.replaceFirst(", ", "\n")?.trim()?.toString()

        // The part after the line break is drawn smaller
        val spannable = SpannableString(label)
        // A name without a line break (e.g. the "Current location" row) has no smaller part.
        val start = spannable.indexOf('\n').takeIf { it >= 0 } ?: spannable.length
        // For "Paris\nFrance" the span covers indices 5 to 12, which is the break plus "France".
        spannable.setSpan(RelativeSizeSpan(.75f), start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        holder.label.text = spannable

        // A fresh listener is set on every bind because holders are reused for other rows and must
        // not keep an old location.
        holder.itemView.setOnClickListener(ClickListener(this, location, 3, holder))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LocationViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.list_drop_down_checked, viewGroup, false)
        return LocationViewHolder(view)
    }
}
