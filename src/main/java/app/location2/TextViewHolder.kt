/*
 * Caches a row's android.R.id.text1 TextView, found once when the holder is built.
 */
package app.location2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text: TextView = itemView.findViewById(android.R.id.text1)
}
