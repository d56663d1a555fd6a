/*
 * Shows forecast alerts as expandable rows in a RecyclerView, with at most one row expanded at a
 * time. Each bind sets the title, a reflowed description, formatted start and end times, and an
 * expand or collapse icon based on selectedPosition. Tapping a row toggles that selection, asks
 * RecyclerView to rebind the affected rows and then tells the optional item click listener.
 */
package alerts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.model.ForecastAlert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class AlertsAdapter(context: Context, itemClickListener: AlertItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater
    var alerts: MutableList<ForecastAlert?>? = null
    val itemClickListener: AdapterView.OnItemClickListener? = itemClickListener
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("EEE, MMM d - h:mm aa", Locale.getDefault())
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded.
     */
    var selectedPosition: Int = -1

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int = alerts?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlertViewHolder
        // With row 2 expanded, tapping row 5 refreshes row 2, selects 5 and refreshes 5; tapping
        // row 5 again refreshes 5 and resets to -1, so each affected row redraws with the right
        // icon and description visibility.
        viewHolder.container.setOnClickListener { v: View ->
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition)
            }
            val adapterPosition: Int = viewHolder.bindingAdapterPosition
            if (selectedPosition == adapterPosition) {
                selectedPosition = -1
            } else {
                selectedPosition = adapterPosition
                notifyItemChanged(adapterPosition)
            }
            itemClickListener?.onItemClick(null, v, position, 0L)
        }
        // Both the list and the item at this position must be non-null here, or the bind throws.
        val alert: ForecastAlert = alerts!!.get(position)!!
        val isSelected = selectedPosition == position
        val expandResource = if (isSelected) R.drawable.ic_expand_less else R.drawable.ic_expand_more
        viewHolder.icon.setImageResource(expandResource)
        viewHolder.titleView.text = alert.event
        // Newlines become spaces first, then the markers are broken into lines again; for example
        // "A\nB * C" becomes "A B\n\n * C".
        val description = alert.description
            ?.replace("\n", " ")
            ?.replace("... .", "...\n")
            ?.replace(". ...", ".\n... ")
            ?.replace(" * ", "\n\n * ")
        viewHolder.descriptionView.text = description
        viewHolder.descriptionView.visibility = if (isSelected) View.VISIBLE else View.GONE
        // Start and end values are converted to epoch milliseconds for the formatter; a null value
        // leaves the field blank.
        viewHolder.startView.text = alert.dateStart?.let {
            dateFormat.format(
                Date(
                    it.toLong()
                )
            )
        } ?: ""
        viewHolder.endView.text = alert.dateEnd?.let {
            dateFormat.format(
                Date(
                    it.toLong()
                )
            )
        } ?: ""
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.view_alert_item,
            viewGroup, false
        )
        return AlertViewHolder(this, view)
    }
}
