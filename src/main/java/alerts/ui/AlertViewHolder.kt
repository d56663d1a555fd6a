/*
 * Holds one alert row's views, looked up by id once when the holder is created so each bind can
 * set them directly; AlertsAdapter creates the holder and fills it in onBindViewHolder.
 */
package alerts.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.weather.lib.R

internal class AlertViewHolder(adapter: AlertsAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val adapter: AlertsAdapter
    val icon: ImageView
    val titleView: TextView
    val descriptionView: TextView
    val startView: TextView
    val endView: TextView
    val container: View

    init {
        this.adapter = adapter
        icon = itemView.findViewById(R.id.icon)
        titleView = itemView.findViewById(R.id.text)
        descriptionView = itemView.findViewById(R.id.description)
        startView = itemView.findViewById(R.id.start_date)
        endView = itemView.findViewById(R.id.end_date)
        // The container is the row's tappable area, and the adapter attaches its expand and
        // collapse click handler to it.
        container = itemView.findViewById(R.id.container)
    }
}
