/*
 * Shared base for elements that show heading text with an optional icon URL.
 */
package app.html.adapter

abstract class HeaderElement(val text: String, val imageUrl: String?) : HtmlElement
