/*
 * Image row element that holds the image URL; view type 9908.
 */
package app.html.adapter

class ImageElement(val url: String) : HtmlElement {

    override fun type(): Int {
        return 9908
    }
}
