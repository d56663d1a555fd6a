/*
 * Supplies ViewModel creation extras from a lazily resolved owner, and falls back to empty extras
 * when that owner offers no defaults.
 */
package app.weather.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(val ownerLazy: Lazy<ViewModelStoreOwner>, val kind: Int) : Function0<CreationExtras>{

    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
