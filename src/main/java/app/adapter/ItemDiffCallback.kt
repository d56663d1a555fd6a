/*
 * Compares entries with equals for both identity and contents, so an edited entry is reported as a
 * removal plus an insertion, never as a change.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    val oldList: List<Any>,
    val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
