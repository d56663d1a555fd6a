package app.adapter

/**
 * A list item that decides for itself, when the list is diffed, whether a new item stands for the
 * same entry and whether its content is unchanged.
 */
interface BindableItem {
    fun isSameItem(newItem: ListItem): Boolean

    fun isSameContent(newItem: ListItem): Boolean
}
