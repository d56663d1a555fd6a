/*
 * Common parent of every holder the adapter creates; onBindViewHolder casts each holder to it.
 */
package app.mobileweb.articles

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
