/*
 * Common base type for every view holder the HTML adapter binds.
 */
package app.html.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
