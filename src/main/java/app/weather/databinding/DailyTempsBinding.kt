/*
 * Binds a card that shows up to seven day labels and a candlestick chart from a TempRangeItem's
 * tempRanges. setVariable with id 6 stores the model, registers it for change events and sets bit
 * 1, and invalidateAll sets bit 2. executeBindings takes a snapshot of those bits and clears them
 * under a lock, then writes the dayOfWeek of the first seven entries into the seven text views in
 * list order. It also passes the whole list to candleSticksView and redraws it.
 */
package app.weather.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.baseAdapters.BR
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.widget.DailyTempsCandleSticksView
import app.weather.items.TempRangeItem
import weather.widget.Datum

/**
 * The seven text views take slots 2 to 8 in list order, and the chart takes slot 1.
 */
class DailyTempsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any>
) : WeatherDetailBaseBinding(
    bindingComponent,
    root,
    bindings[2] as TextView,
    bindings[3] as TextView,
    bindings[4] as TextView,
    bindings[5] as TextView,
    bindings[6] as TextView,
    bindings[7] as TextView,
    bindings[8] as TextView,
    bindings[1] as DailyTempsCandleSticksView
) {
    /**
     * Bit 1 means the model changed and bit 2 means a full invalidation. The starting -1 is
     * replaced with 2 by invalidateAll in init.
     */
    var dirtyFlags: Long = -1L

    init {
        minTempView.setTag(null)
        maxTempView.setTag(null)
        highTempView.setTag(null)
        lowTempView.setTag(null)
        dateView.setTag(null)
        conditionView.setTag(null)
        summaryView.setTag(null)
        (bindings[0] as MaterialCardView).setTag(null)
        candleSticksView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Maps 9 slots and passes no id map, so every view comes from the layout's tags.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            9,
            null,
            null
        )
    )

    /**
     * Flags are snapshotted and cleared under lock so a concurrent setVariable is kept for the
     * next pass.
     */
    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var datum: Datum? = null
        var datum2: Datum? = null
        var datum3: Datum? = null
        var datum4: Datum? = null
        var datum5: Datum? = null
        var datum6: Datum? = null
        var datum7: Datum? = null
        var tempRanges: List<Datum>? = null
        var item = model
        // Example: with five entries, datum6 and datum7 stay null and the last two views are
        // cleared; a null model or list clears all seven views.
        if (flags and 3L != 0L) {
            tempRanges = item?.tempRanges
            if (tempRanges != null) {
                datum = tempRanges.getOrNull(0)
            }
            if (tempRanges != null) {
                datum2 = tempRanges.getOrNull(1)
            }
            if (tempRanges != null) {
                datum3 = tempRanges.getOrNull(2)
            }
            if (tempRanges != null) {
                datum4 = tempRanges.getOrNull(3)
            }
            if (tempRanges != null) {
                datum5 = tempRanges.getOrNull(4)
            }
            if (tempRanges != null) {
                datum6 = tempRanges.getOrNull(5)
            }
            if (tempRanges != null) {
                datum7 = tempRanges.getOrNull(6)
            }
        }
        if (flags and 3L != 0L) {
            TextViewBindingAdapter.setText(minTempView, datum?.dayOfWeek)
            TextViewBindingAdapter.setText(maxTempView, datum2?.dayOfWeek)
            TextViewBindingAdapter.setText(highTempView, datum3?.dayOfWeek)
            TextViewBindingAdapter.setText(lowTempView, datum4?.dayOfWeek)
            TextViewBindingAdapter.setText(dateView, datum5?.dayOfWeek)
            TextViewBindingAdapter.setText(conditionView, datum6?.dayOfWeek)
            TextViewBindingAdapter.setText(summaryView, datum7?.dayOfWeek)
            // The chart receives the full list, which may hold more than seven entries, and
            // invalidate forces a redraw.
            candleSticksView.data = tempRanges
            candleSticksView.invalidate()
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns 2, dropping earlier bits, since mask 3 covers both bits.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, view: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onFieldChangeModel(view as TempRangeItem?, fieldId)
            else -> return false
        }
    }

    /**
     * Only BR._all marks the model dirty; any other field id is ignored.
     */
    private fun onFieldChangeModel(view: TempRangeItem?, fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1
                }
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The branch matches only when variableId equals 6; any other id returns false.
        when (6) {
            variableId -> {
                val tempRangeItem = value as TempRangeItem?
                updateRegistration(0, tempRangeItem)
                model = tempRangeItem
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1
                }
                notifyPropertyChanged(6)
                super.requestRebind()
                return true
            }
        }
        return false
    }

}
