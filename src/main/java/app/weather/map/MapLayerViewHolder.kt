/*
 * Caches a row's root view and its text1 TextView, and stores itself in the row's tag so adapters
 * can reuse the row.
 */
package app.weather.map

import android.view.View
import android.widget.TextView

internal class MapLayerViewHolder(itemView: View) {
    internal val root: View = itemView

    init {
        itemView.tag = this
    }

    internal val label: TextView = itemView.findViewById(
        android.R.id.text1
    )
}
