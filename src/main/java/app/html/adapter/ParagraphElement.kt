/*
 * Paragraph element that carries raw HTML text; view type 9900.
 */
package app.html.adapter

class ParagraphElement(val text: String) : HtmlElement {

    override fun type(): Int {
        return 9900
    }
}
