/*
 * Binds a precipitation card: the chart item's samples feed a bars view, and the card gets a click
 * listener. Setters mark dirty bits (chart item 0x1, listener 0x2, index 0x4, full rebind 0x8) and
 * request a rebind. executeBindings clears the bits under lock and redraws or rewires only what
 * those bits affect. The chart item is set through setVariable and watched as observable slot 0,
 * so its change notices mark the same bit as replacing it.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import app.weather.items.PrecipitationChartItem
import com.belmerix.weather.lib.widget.PrecipitationBarsView
import weather.forecast.ui.WeatherActionListener
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener

class PrecipitationCardBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : IndexGaugeBinding(
    bindingComponent, root, bindings[4] as Guideline, bindings[5] as LinearLayout,
    bindings[1] as PrecipitationBarsView
), ClickHandler {
    /**
     * Holds -1 only until init calls invalidateAll, which sets 0x8. It is guarded by
     * synchronized(this).
     */
    var dirtyFlags: Long = -1
    val cardView: MaterialCardView
    val clickListener: ClickListener

    /**
     * Six binding slots: 0 and 1 hold the card and the bars view, 4 and 5 the guideline and layout
     * passed to the parent, and sViewsWithIds places the views with ids in slots 2 to 5.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds)
    )

    init {
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        (gaugeView as PrecipitationBarsView).setTag(null)
        setRootTag(root)
        // Source id 1 is returned to onClick as sourceId.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun onClick(sourceId: Int, view: View?) {
        val model: WeatherActionListener? = precipitation
        val index: Int? = dataIndex
        if (model != null) {
            index!!
        }
    }

    override fun executeBindings() {
        // Clearing the flags inside the lock means a setter running during this pass leaves its
        // bit for the next one.
        val flags: Long = synchronized(this) {
            val current = dirtyFlags
            dirtyFlags = 0L
            current
        }
        androidx.browser.browseractions.a.A(forecastModel)
        // 0xa is 0x2 | 0x8: the click listener is rewired when the listener variable changes or on
        // a full rebind.
        if ((flags and 0xaL) != 0L) { ViewBindingAdapter.setOnClick(cardView, clickListener, false) }
        // 0x9 is 0x1 | 0x8: the bars take the model's samples and are redrawn when the model
        // changes or on a full rebind.
        if ((flags and 0x9L) != 0L) {
            val barsView = gaugeView as PrecipitationBarsView
            barsView.data = (forecastModel as PrecipitationChartItem?)?.precipitationSamples
            // Forces a redraw so the new sample list shows at once.
            barsView.invalidate()
        }
    }

    /**
     * Stores the listener, marks 0x2 and notifies with id 5 before the rebind.
     */
    fun setPrecipitation(precipitation: WeatherActionListener?) {
        this.precipitation = precipitation
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) { return true } }
        return false
    }

    /**
     * Index changes set 0x4, which neither mask in executeBindings tests, so they update no view.
     */
    fun setDataIndex(dataIndex: Int?) {
        this.dataIndex = dataIndex
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Overwrites any pending bits with 0x8, which both masks in executeBindings include.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    /**
     * Only field 0 from the chart item registered in slot 0 marks bit 0x1. Other notices return
     * false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        androidx.browser.browseractions.a.A(observable)
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // The chart item has no setter of its own. This branch registers it as slot 0, stores it,
        // marks 0x1 and requests a rebind.
        if (6 == variableId) {
            val model = variable as PrecipitationChartItem?
            updateRegistration(0, model)
            forecastModel = model
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(6)
            super.requestRebind()
        }
        else if (5 == variableId) { setPrecipitation(variable as WeatherActionListener?) }
        else if (7 == variableId) { setDataIndex(variable as Int?) }
        else { variableSet = false }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps view ids to binding slots 2 to 5 for mapBindings.
         */
        init {
            sViewsWithIds.put(2131362946, 2)
            sViewsWithIds.put(2131362080, 3)
            sViewsWithIds.put(2131362081, 4)
            sViewsWithIds.put(2131362364, 5)
        }
    }
}
