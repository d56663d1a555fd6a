/*
 * Returns a value chosen by kind: 0 or 1 give the fragment itself, 2 gives its activity's
 * ViewModel store, and any other value gives the activity's default factory.
 */
package app.weather.map

import androidx.fragment.app.Fragment

class FragmentViewModelSupplier(val fragment: Fragment, val kind: Int) : () -> Any?{

    override fun invoke(): Any? {
        return when(kind){
            0,1 -> fragment
            2 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
