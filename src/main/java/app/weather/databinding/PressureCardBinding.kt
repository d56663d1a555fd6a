/*
 * Binds a pressure card. From a data-point list item it derives a pressure reading, the "inHg"
 * unit and a trend icon, and passes them to a pressure gauge view. The dirty bits match the other
 * cards: item 0x1, listener 0x2, index 0x4, full rebind 0x8. executeBindings reads and clears them
 * under lock. It recomputes the gauge when 0x1 or 0x8 is set, and reattaches the click listener
 * when 0x2 or 0x8 is set. The item is stored through setVariable and registered as observable slot
 * 0, so its notices re-run the gauge update.
 */
package app.weather.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.widget.PressureGaugeView
import weather.forecast.ui.WeatherActionListener
import app.switchmap.DataPointListItem
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import units2.NumericValue
import units2.Length
import kotlin.comparisons.compareValues

class PressureCardBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ArticleRowBinding(
    bindingComponent, root, bindings[3] as Guideline, bindings[4] as Guideline,
    bindings[2] as TextView
), ClickHandler {
    /**
     * Replaced with 0x8 by invalidateAll in init; always accessed under synchronized(this).
     */
    var dirtyFlags: Long = -1
    val cardView: MaterialCardView
    val pressureGauge: PressureGaugeView
    val clickListener: ClickListener

    /**
     * Five binding slots: 0 and 1 are the card and gauge, and sViewsWithIds places three views
     * with ids in slots 2 to 4.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds)
    )

    init {
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        pressureGauge = bindings[1] as PressureGaugeView
        pressureGauge.setTag(null)
        setRootTag(root)
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun onClick(sourceId: Int, view: View?) {
        val dataListener: WeatherActionListener? = listener as WeatherActionListener?
        val index: Int? = pressureIndex as Int?
        if (dataListener != null) {
            index!!
        }
    }

    override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val current = dirtyFlags
            dirtyFlags = 0L
            current
        }
        val dataPointItem: DataPointListItem? = this.dataPointItem as DataPointListItem?
        var pressure = 0f
        // 0x9 is 0x1 | 0x8: the gauge is recomputed when the item changes or on a full rebind.
        val changedFlags = flags and 0x9L
        var unit: String? = null
        var pressureIcon: Drawable? = null
        if (changedFlags != 0L && dataPointItem != null) {
            val dataPoint: DataPoint? = dataPointItem.dataPoint
            if (dataPoint != null) {
                val pressureValue: Double? = dataPoint.pressure
                if (pressureValue != null) {
                    val converted: NumericValue = Length(pressureValue, 10)
                    // The converted value is scaled by 29.53 / 1000, e.g. 1000 gives 29.53, before
                    // passing through Length(…, 0). Without a pressure, the reading stays 0.
                    pressure = Length(converted.value.toFloat() * 29.53f / 1000.0f, 0).value.toFloat()
                }
            }
            // The unit is set whenever the item is present, even when no pressure was found.
            unit = "inHg"
            val context: Context = root.context
            // Null points are dropped and only the first eight are kept, so the trend looks at up
            // to seven consecutive pairs.
            @Suppress("UNCHECKED_CAST") val data: List<DataPoint?>? = dataPointItem.items as List<DataPoint?>?
            val items: List<DataPoint>? = data?.filterNotNull()?.take(8)
            // Sum of the pressure changes between consecutive points
            var trend = 0
            if (items != null) {
                val comparisons = ArrayList<Int>()
                for (index in 1 until items.size) {
                    // compareValues yields the sign of each step, so the sum counts rises minus
                    // falls rather than adding the amounts. For example, 1010, 1012, 1011, 1013
                    // gives +1, -1, +1 and a trend of 1. A null pressure compares lower than any
                    // value.
                    comparisons.add(compareValues(items[index].pressure, items[index - 1].pressure))
                }
                for (comparison in comparisons) {
                    trend += comparison
                }
            }
            // A positive, negative or zero sum picks one of three drawables. With fewer than two
            // points the sum stays 0.
            pressureIcon = ContextCompat.getDrawable(
                context,
                if (trend > 0) 2131231074 else if (trend < 0) 2131231070 else 2131231183
            )
        }
        // 0xa is 0x2 | 0x8: listener change or full rebind.
        if ((flags and 0xaL) != 0L) { ViewBindingAdapter.setOnClick(cardView, clickListener, false) }
        // With a null item, the gauge receives a null icon, an empty unit and 0.
        if (changedFlags != 0L) {
            pressureGauge.pressureIcon = pressureIcon
            pressureGauge.pressureUnit = unit ?: ""
            pressureGauge.pressureValue = pressure
        }
    }

    /**
     * Stores the listener that onClick checks and sets 0x2, which reattaches the card's click
     * listener.
     */
    fun setPressureData(listener: WeatherActionListener?) {
        this.listener = listener
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) { return true } }
        return false
    }

    /**
     * Sets 0x4, which no mask in executeBindings tests, so the gauge is left as is.
     */
    fun setPressureIndex(pressureIndex: Int?) {
        this.pressureIndex = pressureIndex
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Overwriting with 0x8 makes the next pass redo both the gauge and the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    /**
     * Only field 0 from the item in slot 0 marks it dirty. Any other notice returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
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
        // Registering slot 0 before storing the item moves change tracking to the new item.
        if (6 == variableId) {
            val item = variable as DataPointListItem?
            updateRegistration(0, item)
            dataPointItem = item
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(6)
            super.requestRebind()
        }
        else if (5 == variableId) { setPressureData(variable as WeatherActionListener?) }
        else if (7 == variableId) { setPressureIndex(variable as Int?) }
        else { variableSet = false }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps view ids to binding slots 2 to 4.
         */
        init {
            sViewsWithIds.put(2131362946, 2)
            sViewsWithIds.put(2131362080, 3)
            sViewsWithIds.put(2131362081, 4)
        }
    }
}
