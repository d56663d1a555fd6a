/*
 * Holds the row's checkable text view, which is looked up once when the holder is created.
 */
package app.locations

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val label : CheckedTextView = itemView.findViewById(android.R.id.text1)
}
