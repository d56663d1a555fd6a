/*
 * Binds a cloud-cover card to a DataPointItem and derives a rounded percentage label and a weather
 * icon from it in executeBindings. The item is registered as an observable in slot 0, so both
 * setVariable and the item's own change notifications set dirty bit 0x1. A listener (0x2) and a
 * condition id (0x4) are stored through their setters; only the listener affects the views, by
 * rewiring the card's click handler. Flag updates happen under the object's lock, and
 * executeBindings reads and clears the flags together before it does any view work.
 */
package app.weather.databinding

import app.weather.R
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import app.weather.WeatherUtils
import weather.forecast.ui.WeatherActionListener
import app.switchmap.DataPointItem
import kotlin.math.roundToInt

class CloudCoverCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ArticleRowBinding(
    component, view, bindings[1] as ImageView?,
    bindings[2] as TextView?, bindings[3] as TextView?
), ClickHandler {
    /**
     * 0x1 is the item, 0x2 the listener, 0x4 the condition id and 0x8 a full invalidation. The
     * value -1 marks everything dirty until invalidateAll in init narrows it to 0x8.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val cardView: MaterialCardView
    @JvmField
    val clickCallback: ClickListener

    /**
     * Four slots: the card, two views passed to the parent, and valueView placed by sViewsWithIds.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        // Replaces the mask with 0x8, which matches both executeBindings masks (0x9 and 0xa), so
        // the icon, the text and the click handler are all refreshed.
        synchronized(this) { mDirtyFlags = 0x8.toLong() }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            // Local id 0 is the slot the item was registered in by updateRegistration(0, ...).
            0 -> onFieldChanged0(
                `object` as DataPointItem?,
                fieldId
            )
            else -> false
        }
    }

    private fun onFieldChanged0(Object: DataPointItem?, fieldId: Int): Boolean {
        // Only field id 0 marks the item dirty. Notifications for any other field id return false
        // and cause no rebind.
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
            val pollutant = variable as DataPointItem?
            updateRegistration(0, pollutant)
            mPollutant = pollutant
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else if (5 == variableId) {
            setListener(variable as WeatherActionListener?)
        } else if (7 == variableId) {
            setConditionId(variable as Int?)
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

    fun setConditionId(conditionId: Int?) {
        mConditionId = conditionId
        synchronized(this) {
            // No executeBindings mask includes 0x4, so a new condition id refreshes no view.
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
        val pollutant = mPollutant as DataPointItem?
        val listener = mListener as WeatherActionListener?
        var iconId: Int? = null
        var cloudsText: String? = null
        val iconRes: Int
        // 0x9 means the item changed or everything was invalidated. Example: clouds 47.6 rounds to
        // 48 and formats as "48%". A missing data point or a missing cloud value gives "0%".
        if (dirtyFlags and 0x9L != 0L) {
            if (pollutant != null) {
                val roundedClouds = pollutant.dataPoint?.clouds?.roundToInt() ?: 0
                cloudsText = String.format("%d%%", roundedClouds)
                // Only the first weather entry picks the icon. A null condition id is passed as 0,
                // together with the icon code.
                val weather = pollutant.dataPoint?.weatherList?.firstOrNull()
                if (weather != null) {
                    iconId = WeatherUtils.getWeatherIconRes(weather.conditionId ?: 0, weather.iconCode)
                }
            }
            // safeUnbox turns a null id (no item, or no weather entry) into 0, and
            // setImageResource then receives 0 as the icon.
            iconRes = ViewDataBinding.safeUnbox(iconId)
        } else {
            // With the item unchanged, iconRes is 0, but it is not applied, because the same mask
            // gates the view writes below.
            iconRes = 0
        }
        if (dirtyFlags and 0x9L != 0L) {
            (iconView as ImageView).setImageResource(iconRes)
            TextViewBindingAdapter.setText(titleText, cloudsText)
        }
        // 0xa means a listener change or a full invalidation, and either one re-sets the card's
        // click handler.
        if (dirtyFlags and 0xaL != 0L) {
            ViewBindingAdapter.setOnClick(this.cardView, this.clickCallback, false)
        }
    }

    override fun onClick(action: Int, item: View?) {
        val listener = mListener as WeatherActionListener?
        val conditionId = mConditionId as Int?
        if (listener != null) {
            conditionId!!
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Only valueView is found by id, in slot 3. Slots 0 to 2 are not in this table.
            sViewsWithIds.put(R.id.valueView, 3)
        }
    }

    init {
        (iconView as ImageView).setTag(null)
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        titleText.setTag(null)
        setRootTag(view)
        // The callback is created before invalidateAll, because the first rebind attaches it to
        // the card.
        clickCallback = ClickListener(this, 1)
        invalidateAll()
    }
}
