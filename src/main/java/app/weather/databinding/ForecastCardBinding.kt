/*
 * Binds a WeatherSummaryItem and a WeatherActionListener onto a forecast card whose views come
 * from an 18-slot array; eleven of them go to the parent class, and this class keeps the label and
 * the card. Setters record what changed as bits in dirtyFlags (0x1 model, 0x2 listener, 0x8 full
 * rebind) and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and pushes only the affected values into the views. Clicks come back through
 * ClickListener instances into onClick, which reads the current presenter or model at click time
 * rather than a value captured during binding.
 */
package app.weather.databinding

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import app.weather.ui.TextChangeListener
import app.weather.ui.ViewStateListener
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.view.IconTextLayout
import app.weather.items.PromoMessage
import app.weather.items.WeatherSummaryItem
import weather.forecast.ui.WeatherActionListener

class ForecastCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ForecastDetailBinding(bindingComponent, root, bindings[12] as IconTextLayout, bindings[10] as TextView, bindings[4] as TextView, bindings[2] as ImageView, bindings[11] as IconTextLayout, bindings[1] as ImageView, bindings[17] as View, bindings[3] as TextView, bindings[6] as TextView, bindings[7] as TextView, bindings[8] as TextView), ViewStateListener, ClickHandler {
    /**
     * Starts with every bit set; the init block then narrows it to 0x8 through invalidateAll, so
     * the first pass runs both the one-time setup and the model section.
     */
    var dirtyFlags: Long = -1

    val labelView: TextView

    val cardView: MaterialCardView

    val textWatcherListener: TextChangeListener

    val shareListener: ClickListener

    val addLocationListener: ClickListener

    val mapListener: ClickListener

    val changeLocationListener: ClickListener

    /**
     * mapBindings fills the 18-slot array from the inflated root, and sViewsWithIds places the
     * five id-only views at slots 13 to 17; the primary constructor then casts each slot by index.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null as ViewDataBinding.IncludedLayouts?, sViewsWithIds))

    /**
     * Clearing each view's tag removes the layout tags that mapBindings read, and setRootTag then
     * links the root view back to this binding.
     */
    init {
        iconLayout.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        iconImage.setTag(null)
        secondaryIconLayout.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        labelView = bindings[5] as TextView
        labelView.setTag(null)
        cardView = bindings[9] as MaterialCardView
        cardView.setTag(null)
        secondaryIconImage.setTag(null)
        valueText.setTag(null)
        unitText.setTag(null)
        labelText.setTag(null)
        footerText.setTag(null)
        setRootTag(root)
        // Each id given to a ClickListener is the sourceView that onClick dispatches on: 1
        // is share, 2 is the card, 4 is change location and 5 is add location.
        textWatcherListener = TextChangeListener(this)
        shareListener = ClickListener(this, 1)
        addLocationListener = ClickListener(this, 5)
        mapListener = ClickListener(this, 2)
        changeLocationListener = ClickListener(this, 4)
        // Must come after the listeners are created, because the rebind it schedules installs them
        // on the views.
        invalidateAll()
    }

    /**
     * Replaces any pending bits with 0x8 alone; since 0x8 is inside the 0x9 mask, this still
     * reruns the model section as well as the one-time listener and label setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * True from construction until an executeBindings pass has taken and zeroed the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0.toLong()
        }
    }

    // variable ids: 5 = listener, 6 = view model, 7 = position
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids other than 5, 6 and 7 return false, so the caller learns that this layout has no
        // such variable.
        var variableSet = true
        if (6 == variableId) {
            // Registering under local field 0 routes the model's later change notifications to
            // onFieldChange with localFieldId 0.
            val ViewModel = variable as WeatherSummaryItem?
            updateRegistration(0, ViewModel)
            viewModel = ViewModel
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else if (5 == variableId) {
            setListener(variable as WeatherActionListener?)
        } else if (7 == variableId) {
            // the position is not used by this layout
            variable as Int?
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The presenter is read only inside onClick, so a new listener takes effect on the next click;
     * executeBindings has no section for bit 0x2.
     */
    fun setListener(listener: WeatherActionListener?) {
        presenter = listener
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Local field 0 is the view-model registration made in setVariable; any other id reports no
     * change.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as WeatherSummaryItem?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(ViewModel: WeatherSummaryItem?, fieldId: Int): Boolean {
        // Only fieldId 0, the catch-all id for the whole object, marks the model dirty;
        // notifications for single properties return false and leave the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun onClick(sourceView: Int, view: View?) {
        when (sourceView) {
            1 -> {
                val listener4 = presenter
                listener4?.onShareForecast(view)
            }
            2 -> {
                val viewModel1 = viewModel
                // With no model, no promo or no action, the card click does nothing, because each
                // step short-circuits on null.
                val promotionMessage = viewModel1?.promo
                val action = promotionMessage?.action
                action?.invoke()
            }
            4 -> {
                val listener3 = presenter
                listener3?.onChangeLocation(view)
            }
            5 -> {
                val listener2 = presenter
                listener2?.onAddLocation(view)
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlagsState: Long
        // Copying and zeroing the flags inside one lock means a setter running during this pass
        // sets its bit on the fresh value and gets its own later rebind instead of being lost.
        synchronized(this) {
            dirtyFlagsState = dirtyFlags
            dirtyFlags = 0
        }
        val viewModel1 = viewModel
        var description: String? = null
        var locationName: String? = null
        var feelsLikeText: String? = null
        var temperatureText: String? = null
        var highText: String? = null
        var text1: String? = null
        var conditionIconId: Int? = null
        val hasPromo: Boolean
        var promo: PromoMessage? = null
        var visibility = 0
        var promoIconText: String? = null
        var promoIcon: Drawable? = null
        var promoColor = 0
        // Example: after setVariable(6, model) the snapshot is 0x1, and 0x1 and 0x9 is non-zero,
        // so model values are read; a snapshot of 0x2 from setListener alone skips this section
        // and both view sections below.
        if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
            if (viewModel1 != null) {
                description = viewModel1.conditionText
                locationName = viewModel1.locationName
                feelsLikeText = viewModel1.feelsLikeText
                temperatureText = viewModel1.temperatureText
                text1 = viewModel1.lowText
                promo = viewModel1.promo
                conditionIconId = viewModel1.conditionIconId
                highText = viewModel1.highText
            }

            // With a null model, promo stays null, so the card is set to GONE, its background
            // color falls back to 0 and the title text to null.
            hasPromo = promo != null
            if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
                if (hasPromo) {
                    dirtyFlagsState = dirtyFlagsState or 0x20
                } else {
                    dirtyFlagsState = dirtyFlagsState or 0x10
                }
            }
            if (promo != null) {
                promoColor = promo.color
                promoIcon = promo.icon
                promoIconText = promo.text
            }

            visibility = if (hasPromo) View.VISIBLE else View.GONE
        }
        // Runs only on the 0x8 full rebind: wires the four click listeners, attaches
        // textWatcherListener as the after-text-changed handler of titleText, and sets the label
        // to the forecast string followed by a colon.
        if ((dirtyFlagsState and 0x8L) != 0.toLong()) {
            this.iconLayout.setOnClickListener(addLocationListener)
            TextViewBindingAdapter.setTextWatcher(this.titleText, null as TextViewBindingAdapter.BeforeTextChanged?, null as TextViewBindingAdapter.OnTextChanged?, textWatcherListener, null as InverseBindingListener?)
            this.secondaryIconLayout.setOnClickListener(changeLocationListener)
            val labelViewResources: Resources = this.labelView.getResources()
            val labelViewandroidStringForecast = labelViewResources.getString(R.string.forecast)
            TextViewBindingAdapter.setText(this.labelView, labelViewandroidStringForecast + ":")
            this.cardView.setOnClickListener(mapListener)
            this.secondaryIconImage.setOnClickListener(shareListener)
        }
        if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
            TextViewBindingAdapter.setDrawableStart(this.titleText, (promoIcon))
            TextViewBindingAdapter.setText(this.titleText, promoIconText)
            TextViewBindingAdapter.setText(this.subtitleText, description)
            // safeUnbox turns a null icon id into 0.
            this.iconImage.setImageResource(ViewDataBinding.safeUnbox(conditionIconId))
            this.secondaryIconLayout.textView.setText(locationName)
            this.cardView.setVisibility((visibility))
            this.cardView.setCardBackgroundColor((promoColor))
            TextViewBindingAdapter.setText(this.valueText, temperatureText)
            TextViewBindingAdapter.setText(this.unitText, feelsLikeText)
            TextViewBindingAdapter.setText(this.labelText, highText)
            TextViewBindingAdapter.setText(this.footerText, text1)
            // The content description is set only on platform API level 4 or later.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.iconImage.setContentDescription(description)
            }
        }
    }

    companion object {
        /**
         * Maps layout ids of views without binding expressions to their slots in the mapBindings
         * array; share at 17 is the plain View passed to the parent class.
         */
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.chart, 13)
            sViewsWithIds.put(R.id.chart_scroller, 14)
            sViewsWithIds.put(R.id.condition_label, 15)
            sViewsWithIds.put(R.id.divider, 16)
            sViewsWithIds.put(R.id.share, 17)
        }
    }
}
