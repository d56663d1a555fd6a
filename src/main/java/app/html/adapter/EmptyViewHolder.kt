package app.html.adapter

import android.view.View

/**
 * Holder of a BlankElement; nothing is bound to it.
 */
class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)
