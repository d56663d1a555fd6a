/*
 * Casts the supplier's result to a ViewModelStoreOwner, which holds only for kinds 0 and 1.
 */
package app.weather.map

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(val supplier: FragmentViewModelSupplier, val kind: Int) : () -> ViewModelStoreOwner{

    override fun invoke(): ViewModelStoreOwner {
        return supplier() as ViewModelStoreOwner
    }
}
