/*
 * View holder for a list row; its container receives one child view per entry.
 */
package app.html.adapter

import android.view.View
import android.widget.LinearLayout

class UnorderedListViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val container: LinearLayout = itemView.findViewById(android.R.id.list)
}
