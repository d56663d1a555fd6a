/*
 * Binds a humidity card. A listener (dirty bit 0x2) and a humidity value (0x4) are stored through
 * their setters, variable id 6 and observable slot 0 share bit 0x1, and invalidateAll sets 0x8.
 * executeBindings reads and clears the mask under the lock. It then rewrites the title, icon level
 * and value views when 0x9 matches, and re-sets the card's click handler when 0xa matches. Clicks
 * on the card arrive in onClick through a ClickListener created with action id 1.
 */
package app.weather.databinding

import app.weather.R
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import weather.forecast.ui.WeatherActionListener

class HumidityCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : SummaryBinding(
    component,
    view,
    bindings[3] as TextView?,
    bindings[1] as ImageView?,
    bindings[2] as TextView?
), ClickHandler {
    /**
     * The value -1 keeps every bit set, so the binding reports pending work until init's
     * invalidateAll narrows the mask to 0x8.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val cardView: MaterialCardView
    @JvmField
    val clickCallback: ClickListener

    /**
     * Nine slots: the card at 0, slots 1 to 3 handed to the parent constructor, and the id-tagged
     * views at 4 to 8 as listed in sViewsWithIds.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Replaces the mask rather than adding to it. 0x8 is in both executeBindings masks, so a
        // full invalidation refreshes every bound view and the click handler.
        synchronized(this) { mDirtyFlags = 0x8.toLong() }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                androidx.browser.browseractions.a.A(`object`)
                onFieldChanged0(fieldId)
            }
            else -> false
        }
    }

    private fun onFieldChanged0(fieldId: Int): Boolean {
        // Only field id 0 sets bit 0x1 and reports a change. Other field ids leave the flags alone
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            androidx.browser.browseractions.a.A(variable)
            // Registering null in slot 0 drops whatever object was observed there, so later
            // changes to that object no longer reach onFieldChange.
            updateRegistration(0, null as Observable?)
            synchronized(this) {
                // The rebind still happens, driven by bit 0x1.
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else if (5 == variableId) {
            setListener(variable as WeatherActionListener?)
        } else if (7 == variableId) {
            setHumidity(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setListener(listener: WeatherActionListener?) {
        mListener = listener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    fun setHumidity(humidity: Int?) {
        mHumidity = humidity
        synchronized(this) {
            // Bit 0x4 is outside both executeBindings masks, so a new humidity value rewrites no
            // view.
            mDirtyFlags = mDirtyFlags or 0x4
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
        val listener: WeatherActionListener? = mListener
        val iconLevel = 0
        val titleText: String? = null
        val valueText: String? = null
        // 0x9 means a slot-0 change or a full invalidation.
        if (dirtyFlags and 0x9L != 0L) {
            TextViewBindingAdapter.setText(
                titleView,
                titleText
            )
            iconView.setImageLevel(iconLevel)
            TextViewBindingAdapter.setText(
                valueView,
                valueText
            )
        }
        // 0xa means a listener change or a full invalidation.
        if (dirtyFlags and 0xaL != 0L) {
            ViewBindingAdapter.setOnClick(this.cardView, this.clickCallback, false)
        }
    }

    override fun onClick(action: Int, item: View?) {
        val listener = mListener
        val humidity = mHumidity
        if (listener != null) {
            humidity!!
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Maps layout ids to slots 4 to 8. Slots 0 to 3 are not listed here.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.valueView, 4)
            sViewsWithIds.put(R.id.icon_01, 5)
            sViewsWithIds.put(R.id.icon_02, 6)
            sViewsWithIds.put(R.id.icon_03, 7)
            sViewsWithIds.put(R.id.humidityPercentage, 8)
        }
    }

    init {
        titleView.setTag(null)
        iconView.setTag(null)
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        valueView.setTag(null)
        setRootTag(view)
        clickCallback = ClickListener(this, 1)
        // Runs last, so cardView and clickCallback are assigned before the first rebind uses them.
        invalidateAll()
    }
}
