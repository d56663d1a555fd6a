/*
 * Function object returning the HtmlElementsAdapter it was constructed with, unchanged.
 */
package app.articles

import app.html.adapter.HtmlElementsAdapter

class ContentAdapterSupplier(val adapter: HtmlElementsAdapter) :
    () -> HtmlElementsAdapter {
    override fun invoke(): HtmlElementsAdapter {
        return adapter
    }
}
