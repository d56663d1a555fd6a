package app.html.adapter

/**
 * One block of an article's body as HtmlElementsAdapter shows it. type() is the element's view type
 * (9900 paragraph, 9901..9906 headings, 9907 list, 9908 image, 9909 blank).
 */
interface HtmlElement {
    fun type(): Int
}
