/*
 * List element whose entries the adapter expects to be HTML strings; view type 9907.
 */
package app.html.adapter

class UnorderedListElement(val items: List<*>) : HtmlElement {

    override fun type(): Int {
        return 9907
    }
}
