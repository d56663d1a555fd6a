package app.forecast.ui

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lifecycle.SubcomponentFactory
import weatherui.BaseForecastActivity

/**
 * Generated-style base of ForecastFragment (Hilt_ForecastFragment): a bottom sheet whose view
 * models are made through the graph of its host screen, CustomContentActivity.
 */
abstract class BaseForecastFragment : BottomSheetDialogFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val activity = requireActivity() as BaseForecastActivity
            return (activity.generatedComponent() as SubcomponentFactory).createSubcomponent()
                .fromActivity(activity, super.defaultViewModelProviderFactory)
        }
}
