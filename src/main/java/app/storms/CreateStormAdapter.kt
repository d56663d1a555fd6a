/*
 * Each call builds a new ItemAdapter with the fragment as item handler and attaches an
 * EmptyStateObserver to it.
 */
package app.storms

import app.adapter.ItemAdapter

class CreateStormAdapter(
    private val fragment: WeatherStormsFragment
) : () -> ItemAdapter {
    override fun invoke(): ItemAdapter {
        return ItemAdapter(fragment).apply {
            registerAdapterDataObserver(
                EmptyStateObserver(fragment, this)
            )
        }
    }
}
