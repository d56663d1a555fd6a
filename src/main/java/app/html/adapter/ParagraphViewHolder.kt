/*
 * View holder for a paragraph row that caches its text view.
 */
package app.html.adapter

import android.view.View
import android.widget.TextView

class ParagraphViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(android.R.id.text1)
}
