/*
 * Holds one hourly forecast row's views, each looked up by id once at creation, plus the adapter
 * whose shared formatters binding uses.
 */
package weather.forecast.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.weather.R

internal class ForecastViewHolder(val adapter: ForecastHourlyAdapter, itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    val timeText: TextView = itemView.findViewById(R.id.time)
    val amPmText: TextView = itemView.findViewById(R.id.ampm)
    val precipText: TextView = itemView.findViewById(R.id.precip)

    val iconView: ImageView = itemView.findViewById(R.id.iconView)

}
