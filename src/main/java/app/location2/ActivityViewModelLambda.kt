package app.location2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Callers must cast the result to match their index, for example 4 yields the factory while 23
 * yields the store.
 */
class ActivityViewModelLambda (
    private val activity: ComponentActivity,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        // Even indices up to 22 supply the factory, every other index the store.
        return if (index in 0..22 && index % 2 == 0)
            activity.defaultViewModelProviderFactory as ViewModelProvider.Factory else
            activity.viewModelStore as ViewModelStore
    }
}
