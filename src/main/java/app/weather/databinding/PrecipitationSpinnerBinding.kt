/*
 * Data-binding glue for a card that holds a precipitation bar chart and a spinner. It pushes the
 * bound PrecipitationChartItem's samples into PrecipitationBarsView and sets up the spinner's
 * popup and selection listener. Changes are recorded as bits in mDirtyFlags under the object's
 * lock, and requestRebind then schedules executeBindings. executeBindings takes and clears the
 * flags and updates only the views those bits cover. Bit 0x1 marks a new or changed item and bit
 * 0x2 a full rebind. Spinner setup runs only on a full rebind, while the chart is redrawn on
 * either bit.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.AdapterViewBindingAdapter
import app.weather.items.PrecipitationChartItem
import app.weather.ui.ItemSelectedHandler
import app.weather.ui.PrecipitationSpinnerListener
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.databinding.BindingAdapters
import com.belmerix.weather.lib.widget.PrecipitationBarsView

class PrecipitationSpinnerBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any>
) : PrecipitationBinding(bindingComponent, root, bindings[2] as PrecipitationBarsView,
    bindings[3] as TextView, bindings[1] as Spinner), ItemSelectedHandler {

    /**
     * Starts with every bit set, and the init block narrows it to the full-rebind bit 0x2.
     */
    private var mDirtyFlags: Long = -1L
    private val spinnerListener: PrecipitationSpinnerListener

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 4,
                    null, sViewsWithIds)) {
    }

    init {
        (bindings[0] as MaterialCardView).tag = null
        barsView.tag = null
        (spinner as Spinner).tag = null
        setRootTag(root)
        // Created once, so each full rebind installs the same listener object.
        spinnerListener = PrecipitationSpinnerListener(this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 6 is handled. Any other id returns false to signal that this binding
        // has no such variable.
        if (6 == variableId) {
            val item = variable as PrecipitationChartItem?
            updateRegistration(0, item)
            mWeatherItem = item
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var popupOffset = 0
        // Taking and clearing the flags in one locked step means any change flagged during binding
        // stays set for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val item = mWeatherItem as PrecipitationChartItem?
        if ((dirtyFlags and 0x2L) != 0L) {
            // Shifts the dropdown 36dp to the left
            val resources = root.context.resources
            val displayMetrics = resources?.displayMetrics
            // For example, density 2.0 gives 2.0 × -36 = -72 px. Missing display metrics give 0.
            popupOffset = ((displayMetrics?.density ?: 0.0f) * -36.0f).toInt()
        }
        val precipitationSamples =
            if ((dirtyFlags and 0x3L) != 0L && item != null) item.precipitationSamples else null
        if ((dirtyFlags and 0x3L) != 0L) {
            (barsView as PrecipitationBarsView).data = precipitationSamples
            barsView.invalidate()
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                (spinner as Spinner).dropDownHorizontalOffset = popupOffset
            }
            BindingAdapters.bindPopupPromptView(spinner as Spinner, 2131558577)
            AdapterViewBindingAdapter.setOnItemSelectedListener(spinner as Spinner, spinnerListener, null, null)
        }
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return if (localFieldId != 0) {
            false
        } else onWeatherItemChanged(fieldId)
    }

    private fun onWeatherItemChanged(fieldId: Int): Boolean {
        // Only fieldId 0, a change to the whole item, marks the item dirty. Returning false for
        // other fields means no rebind is requested.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    companion object {
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps this view id to binding slot 3, the TextView handed to the parent constructor.
            sViewsWithIds.put(2131362946, 3)
        }
    }
}
