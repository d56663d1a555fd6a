/*
 * Binds an air-quality card layout: it maps seven view slots, stores a listener and a value
 * resource set through setVariable or setValue, and turns their changes into dirty bits that
 * executeBindings consumes to wire click handlers. Setters OR a bit into mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings reads and clears the flags in one
 * locked step, so a setter that runs during a pass is picked up on the next one. Clicks on the
 * card and on the icon reach onClick through two ClickListener instances created with action ids 1
 * and 2.
 */
package app.weather.databinding

import app.weather.R
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.widget.AQIndexGaugeView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import weather.forecast.ui.WeatherActionListener

class AqiCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : IndexGaugeBinding(
    component, view,
    bindings[6] as TextView?,
    bindings[4] as AQIndexGaugeView?,
    bindings[1] as ImageView?, bindings[2] as TextView?
), ClickHandler {
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val cardView: MaterialCardView
    @JvmField
    val clickCallback: ClickListener
    @JvmField
    val dialogCallback: ClickListener

    /**
     * mapBindings walks the view tree into a seven-slot array, using sViewsWithIds to place
     * id-tagged views, and passes that array to the primary constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Assigns rather than ORs, so pending listener or value bits are dropped. executeBindings
        // still rewires both click paths, because 0x4 passes both of its masks.
        synchronized(this) { mDirtyFlags = 0x4.toLong() }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable object is registered in any slot, so every field-change report returns
        // false.
        return when (localFieldId) {
            else -> false
        }
    }

    /**
     * Variable id 5 is the listener and 7 the value resource. Any other id returns false, so the
     * caller knows the variable was not consumed.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (5 == variableId) {
            mListener = variable as WeatherActionListener?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(5)
            super.requestRebind()
        } else if (7 == variableId) {
            setValue(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setValue(valueRes: Int?) {
        mValueRes = valueRes
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val listener = mListener
        // Mask 0x5 re-sets the card's click handler after a listener change (0x1) or a full
        // invalidation (0x4). A value change alone (0x2) skips it.
        if (dirtyFlags and 0x5L != 0L) {
            ViewBindingAdapter.setOnClick(this.cardView, this.clickCallback, false)
        }
        // The icon listener depends only on invalidation, so it is attached from the constructor's
        // invalidateAll and again only on later full invalidations.
        if (dirtyFlags and 0x4L != 0L) {
            (this.iconView as ImageView).setOnClickListener(this.dialogCallback)
        }
    }

    override fun onClick(action: Int, item: View?) {
        when (action) {
            1 -> {
                val listener = mListener
                val valueRes = mValueRes
                if (listener != null) {
                    valueRes!!
                }
            }
            // Action 2 comes from dialogCallback on the icon. With no listener set, the click is
            // dropped.
            2 -> {
                val listener = mListener
                if (listener != null) {
                    listener.onShowAQIndexDialog(item)
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Keys are layout view ids and values are slot indices in the bindings array. Slots 0
            // and 1 are not listed here.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.valueView, 2)
            sViewsWithIds.put(R.id.aqeReadingsButton, 3)
            sViewsWithIds.put(R.id.gaugeView, 4)
            sViewsWithIds.put(R.id.aqeDetails, 5)
            sViewsWithIds.put(R.id.aqeExpandButton, 6)
        }
    }

    init {
        (iconView as ImageView).setTag(null)
        // Slot 0 is the root card.
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        setRootTag(view)
        clickCallback = ClickListener(this, 1)
        dialogCallback = ClickListener(this, 2)
        // Runs after both callbacks are assigned, since the first executeBindings attaches them.
        invalidateAll()
    }
}
