/*
 * Maps entities in order to HTML elements; null entities gives null.
 */
@file:JvmName("MobileWebArticleKt")

package com.belmerix.spoco.model

import app.html.adapter.HtmlElement

fun MobileWebArticle.toHtmlElements(): List<HtmlElement?>? {
    return this.entities?.map { it.toHtmlElement() }
}
