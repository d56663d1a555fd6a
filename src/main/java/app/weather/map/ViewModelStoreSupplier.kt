/*
 * Returns the ViewModel store of the owner, which the Lazy resolves on first use and then reuses.
 */
package app.weather.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(val ownerLazy: Lazy<ViewModelStoreOwner>, val kind : Int) : Function0<ViewModelStore>{

    override fun invoke(): ViewModelStore {
        val owner = ownerLazy.value
        return owner.viewModelStore
    }


}
