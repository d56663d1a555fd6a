/*
 * Resolves the ViewModel factory on demand: it uses the lazily obtained owner's default factory
 * when the owner provides one, and otherwise the fragment's own default factory.
 */
package app.weather.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(val fragment: Fragment, val ownerLazy: Lazy<ViewModelStoreOwner>, val kind: Int) : () -> ViewModelProvider.Factory{

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
