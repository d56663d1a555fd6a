package app.adapter

/**
 * An entry of a binding list. Its layout id is also the RecyclerView view type: the adapter
 * inflates that layout's binding and sets the item on it as the variable listItemData.
 */
interface ListItem {
    val layoutId: Int
}
