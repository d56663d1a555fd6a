/*
 * Converts one article entity into an HTML adapter element by matching its type tag.
 */
@file:JvmName("MobileWebArticleEntityKt")

package com.belmerix.spoco.model

import app.html.adapter.HeadingElement
import app.html.adapter.HtmlElement
import app.html.adapter.ImageElement
import app.html.adapter.ParagraphElement
import app.html.adapter.UnorderedListElement

// Unknown entity types map to null
fun MobileWebArticleEntity.toHtmlElement(): HtmlElement? {
    // Tags h1 to h6 pass 0 to 5 as the second HeadingElement argument, so "h3" passes 2; "ul"
    // reads listContent, and every other matched tag reads content.
    return when (this.type) {
        "h1" -> HeadingElement(this.content, 0)
        "h2" -> HeadingElement(this.content, 1)
        "h3" -> HeadingElement(this.content, 2)
        "h4" -> HeadingElement(this.content, 3)
        "h5" -> HeadingElement(this.content, 4)
        "h6" -> HeadingElement(this.content, 5)
        "img" -> ImageElement(this.content)
        "ul" -> UnorderedListElement(this.listContent)
        "p" -> ParagraphElement(this.content)
        else -> null
    }
}
