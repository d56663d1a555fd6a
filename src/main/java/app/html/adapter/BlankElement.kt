package app.html.adapter

/**
 * Empty space at the end of an article, shown by an EmptyViewHolder under view type 9909.
 */
class BlankElement : HtmlElement {

    override fun type(): Int {
        return 9909
    }
}
