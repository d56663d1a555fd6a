/*
 * Binds a hurricane card to a HurricaneItem and a ForecastViewModel, and hosts four included
 * storm-info bindings inside a grid. The item is observed in registration slot 1 and sets dirty
 * bit 0x2. The view model sets 0x20 and the selected index sets 0x40. Observed slots 0, 2, 3 and 4
 * set 0x1, 0x4, 0x8 and 0x10, and invalidateAll sets 0x80. executeBindings turns item changes into
 * a category label, a storm name and a static map URL, then runs the four child bindings. Pending
 * state, invalidation and the lifecycle owner are forwarded to the children too.
 */
package app.weather.databinding

import app.weather.R
import android.util.SparseIntArray
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.card.MaterialCardView
import com.belmerix.launcher3.view.RoundedSquareImageView
import com.belmerix.weather.lib.databinding.BindingAdapters
import app.weather.ui.ClickListener
import app.weather.ui.ClickHandler
import app.weather.items.HurricaneItem
import app.storms.ForecastViewModel
import app.weather.WeatherUtils
import app.weather.StaticMapUrl

class HurricaneCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : GridBinding(
    component, view,
    bindings[4] as GridLayout?,
    bindings[5] as ReadingItemBinding?,
    bindings[7] as ReadingItemBinding?,
    bindings[8] as ReadingItemBinding?,
    bindings[6] as ReadingItemBinding?,
    bindings[1] as RoundedSquareImageView?,
    bindings[3] as TextView?, bindings[2] as TextView?
), ClickHandler {
    /**
     * Starts at -1, so all bits read as dirty until the constructor's invalidateAll replaces the
     * value with 0x80.
     */
    @JvmField
    var mDirtyFlags: Long = -1
    @JvmField
    val cardView: MaterialCardView
    @JvmField
    val clickCallback: ClickListener

    /**
     * Ten slots. sIncludes tells mapBindings to inflate the four included layouts into slots 5 to
     * 8 as child bindings, and sViewsWithIds places the status view in slot 9.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds)
    )

    /**
     * Reports pending work if this binding or any of the four children has some. Only the check of
     * this binding's own flags is done under the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (firstItem.hasPendingBindings()) {
            return true
        }
        if (fourthItem.hasPendingBindings()) {
            return true
        }
        if (secondItem.hasPendingBindings()) {
            return true
        }
        if (thirdItem.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        // The children are invalidated before this binding requests its rebind, so the
        // executeBindingsOn calls in that rebind find them dirty.
        synchronized(this) { mDirtyFlags = 0x80.toLong() }
        firstItem.invalidateAll()
        fourthItem.invalidateAll()
        secondItem.invalidateAll()
        thirdItem.invalidateAll()
        requestRebind()
    }

    /**
     * Of the bits set here, only 0x2 is tested in executeBindings. A true return still leads the
     * base class to schedule a rebind, and that rebind runs the children's bindings.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onFieldChanged0(fieldId)
            1 -> onFieldChanged1(fieldId)
            2 -> onFieldChanged2(fieldId)
            3 -> onFieldChanged3(fieldId)
            4 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10
                }
                true
            } else {
                false
            }
            else -> false
        }
    }

    fun onFieldChanged0(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    fun onFieldChanged1(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    fun onFieldChanged2(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    fun onFieldChanged3(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    /**
     * Forwards the owner to each child, so their observations follow the same lifecycle as this
     * card.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        firstItem.setLifecycleOwner(lifecycleOwner)
        fourthItem.setLifecycleOwner(lifecycleOwner)
        secondItem.setLifecycleOwner(lifecycleOwner)
        thirdItem.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            val forecastModel = variable as HurricaneItem?
            updateRegistration(1, forecastModel)
            mForecastModel = forecastModel
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else if (5 == variableId) {
            setViewModel(variable as ForecastViewModel?)
        } else if (7 == variableId) {
            setSelectedIndex(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setViewModel(viewModel: ForecastViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            // 0x20 is not tested in executeBindings. The view model is read only in onClick.
            mDirtyFlags = mDirtyFlags or 0x20
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    fun setSelectedIndex(selectedIndex: Int?) {
        // Stored in mSizeValue. Its bit, 0x40, likewise triggers no view update.
        mSizeValue = selectedIndex
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40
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
        var staticMapUrl: String? = null
        val forecastModel = mForecastModel
        var forecastModelTitle: String? = null
        var forecastModelStormModelName: String? = null
        // 0x82 means the item changed (through the setter or its own notification) or a full
        // invalidation happened.
        val forecastModelChanged = dirtyFlags and 0x82L != 0L
        if (forecastModelChanged && forecastModel != null) {
            val context = root.context
            // The storm category picks a string resource through WeatherUtils, resolved against
            // the root view's context.
            forecastModelTitle = context.getString(WeatherUtils.getIconLabelRes(forecastModel.storm.category))
            forecastModelStormModelName = forecastModel.storm.name
            val context1 = root.context
            val baseForecastModelStorm1 = forecastModel.storm
            // the map is only built when the storm has a full current position
            if (baseForecastModelStorm1.currentPosition?.loc?.lat != null &&
                baseForecastModelStorm1.currentPosition?.loc?.long != null
            ) {
                val googleMapsApiKey = context1.getString(R.string.GoogleMapsApiKey)
                // The builder takes the API key string resource and the current latitude and
                // longitude, and its toString gives the URL stored in staticMapUrl.
                val builder = StaticMapUrl(
                    googleMapsApiKey,
                    baseForecastModelStorm1.currentPosition!!.loc!!.lat!!,
                    baseForecastModelStorm1.currentPosition!!.loc!!.long!!
                )
                // Uses only the first error-cone ring and turns each coordinate array into a pair
                // of its first two values: [-75.1, 25.3] becomes (-75.1, 25.3). With no cones, the
                // path is null.
                builder.pathCoords = baseForecastModelStorm1.errorCones?.coordinates
                    ?.firstOrNull()
                    ?.map { it[0] to it[1] }
                staticMapUrl = builder.toString()
            }
        }

        // Also runs when the item is null or has no position, so the image gets a null URL and
        // both texts are set to null.
        if (forecastModelChanged) {
            BindingAdapters.bindImageUri(iconView, staticMapUrl)
            TextViewBindingAdapter.setText(titleView, forecastModelTitle)
            TextViewBindingAdapter.setText(valueView, forecastModelStormModelName)
        }
        if (dirtyFlags and 0x80L != 0L) {
            // Uses plain setOnClickListener and is gated only on 0x80, so it runs from the
            // constructor's invalidateAll and again only on later full invalidations.
            cardView.setOnClickListener(clickCallback)
        }
        // The child bindings run on every pass, whatever this binding's flags are, and each
        // executes only if it has pending work.
        ViewDataBinding.executeBindingsOn(firstItem)
        ViewDataBinding.executeBindingsOn(fourthItem)
        ViewDataBinding.executeBindingsOn(secondItem)
        ViewDataBinding.executeBindingsOn(thirdItem)
    }

    /**
     * Selects the storm only when both the view model and the item are set. In that case a null
     * selected index throws before onStormSelected runs.
     */
    override fun onClick(action: Int, item: View?) {
        val viewModel = mViewModel
        val selectedIndex = mSizeValue
        val forecastModel = mForecastModel
        if (viewModel != null && forecastModel != null) {
            selectedIndex!!
            viewModel.onStormSelected(forecastModel.storm)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Index 4 is the grid layout, and its four includes of item_linear_storm_info fill
            // slots 5 to 8.
            sIncludes = ViewDataBinding.IncludedLayouts(10)
            sIncludes.setIncludes(
                4,
                arrayOf<String>(
                    "item_linear_storm_info",
                    "item_linear_storm_info",
                    "item_linear_storm_info",
                    "item_linear_storm_info"
                ),
                intArrayOf(5, 6, 7, 8),
                intArrayOf(
                    R.layout.item_linear_storm_info,
                    R.layout.item_linear_storm_info,
                    R.layout.item_linear_storm_info,
                    R.layout.item_linear_storm_info
                )
            )
            sViewsWithIds = SparseIntArray()
            // The status view gets slot 9.
            sViewsWithIds.put(R.id.hurricaneStatus, 9)
        }
    }

    init {
        gridLayout.setTag(null)
        // Marks each child as contained in this binding, so the children's rebind requests go
        // through this card.
        setContainedBinding(firstItem)
        setContainedBinding(secondItem)
        setContainedBinding(thirdItem)
        setContainedBinding(fourthItem)
        iconView.setTag(null)
        cardView = bindings[0] as MaterialCardView
        cardView.setTag(null)
        titleView.setTag(null)
        valueView.setTag(null)
        setRootTag(view)
        clickCallback = ClickListener(this, 1)
        // Runs last, after cardView and clickCallback exist, because the first rebind attaches the
        // callback.
        invalidateAll()
    }
}
