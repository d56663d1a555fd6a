/*
 * Binds one hurricane row. The size value picks a storm from the summary item's sample list, and
 * that storm fills the title, a two-line date, an icon and the name. A click hands the same storm
 * to the view model. Each setter records its variable as a bit in dirtyFlags (summary 0x1, view
 * model 0x2, size 0x4, full rebind 0x8) and requests a rebind. executeBindings then takes and
 * clears those bits under the object's lock and updates only the views whose inputs changed. The
 * summary is also registered as observable slot 0, so its own change notices set the same bit as
 * replacing it.
 */
package app.weather.databinding

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.belmerix.weather.api.model.HurricaneResponse
import app.weather.items.HurricaneListItem
import app.storms.ForecastViewModel
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import app.weather.WeatherUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class HurricaneItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : DetailBinding(
    bindingComponent, root, bindings[3] as TextView, bindings[4] as TextView,
    bindings[1] as ImageView, bindings[2] as TextView
), ClickHandler {
    /**
     * Starts as -1, with every bit set, until init calls invalidateAll, which replaces it with
     * 0x8. All reads and writes happen inside synchronized(this).
     */
    var dirtyFlags: Long = -1
    val container: LinearLayout
    val clickListener: ClickListener

    constructor(view: View, component: DataBindingComponent?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 5, null, null)
    )

    init {
        container = bindings[0] as LinearLayout
        container.setTag(null)
        titleView.setTag(null)
        subtitleView.setTag(null)
        iconView.setTag(null)
        valueView.setTag(null)
        setRootTag(root)
        // Source id 1 comes back as sourceId in onClick. The listener is attached to the container
        // only on a full rebind.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Reads the bound variables at click time, so a view-model change needs no view update in
     * executeBindings. Nothing happens while the view model or the summary is null.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val vm: ForecastViewModel? = viewModel
        val size: Int? = sizeValue
        val summary: HurricaneListItem? = summaryModel
        if (vm != null && summary != null) {
            val hurricane: HurricaneResponse.Hurricane = summary.sample[size!!]
            vm.onStormSelected(hurricane)
        }
    }

    override fun executeBindings() {
        // Reading and clearing the flags in one locked step means a setter that runs during the
        // view updates leaves its bit for the next pass instead of losing it.
        val flags: Long = synchronized(this) {
            val current = dirtyFlags
            dirtyFlags = 0L
            current
        }
        val summaryModel: HurricaneListItem? = this.summaryModel
        val sizeValue: Int? = this.sizeValue
        var iconRes = 0
        // 0xd is 0x1 | 0x4 | 0x8: the texts and icon follow the summary, the size index and a full
        // rebind, but not a view-model change.
        val changedFlags = flags and 0xdL
        var titleText: String? = null
        var dateText: SpannableString? = null
        var valueText: String? = null
        if (changedFlags != 0L) {
            // A null size becomes index 0.
            val index = ViewDataBinding.safeUnbox(sizeValue)
            if (summaryModel != null) {
                val context: Context = root.context
                val stormCategory = summaryModel.sample[index].category
                titleText = context.getString(WeatherUtils.getIconLabelRes(stormCategory))
                iconRes = WeatherUtils.getIconDrawableRes(stormCategory)
                // The pattern puts the month on the first line and the year on the second.
                val dateFormatter: Format = SimpleDateFormat("MMM\nyyyy", Locale.getDefault())
                val currentPosition: HurricaneResponse.HurricaneData? =
                    summaryModel.sample[index].currentPosition
                val positionTimestamp: Long? = currentPosition?.timestamp
                // Prefer the current position's time (seconds), else the storm's birth time
                val timestamp: Long = if (positionTimestamp != null) {
                    // Seconds to milliseconds, e.g. 90 becomes 90,000.
                    positionTimestamp * 1000
                } else {
                    summaryModel.sample[index].birthTimestamp.time
                }
                val dateSpannable = SpannableString(dateFormatter.format(timestamp))
                // The span runs from the newline to the end, so only the year line is drawn at 80%
                // size.
                dateSpannable.setSpan(
                    RelativeSizeSpan(0.8f),
                    dateSpannable.indexOf('\n'),
                    dateSpannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                dateText = dateSpannable
                valueText = summaryModel.sample[index].name
            }
        }
        // The click listener does not depend on any variable, so setting it once on a full rebind
        // is enough.
        if ((flags and 0x8L) != 0L) { container.setOnClickListener(clickListener) }
        // With a null summary, the null texts and icon resource 0 written here clear the row.
        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, titleText)
            TextViewBindingAdapter.setText(subtitleView, dateText)
            iconView.setImageResource(iconRes)
            TextViewBindingAdapter.setText(valueView, valueText)
            // The icon's content description repeats the title text.
            if (ViewDataBinding.getBuildSdkInt() >= 4) { iconView.setContentDescription(titleText) }
        }
    }

    /**
     * Every setter follows the same order: store the value, set its dirty bit, notify property
     * observers with the variable's id, then request a rebind.
     */
    override fun setViewModel(viewModel: ForecastViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) { return true } }
        return false
    }

    /**
     * Registering slot 0 first moves change tracking from the previous item to the new one.
     */
    override fun setSummaryModel(summaryModel: HurricaneListItem?) {
        updateRegistration(0, summaryModel)
        this.summaryModel = summaryModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun invalidateAll() {
        // Overwrites the flags instead of OR-ing them. 0x8 passes both masks in executeBindings,
        // so the next pass rebinds everything.
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    override fun setSizeValue(sizeValue: Int?) {
        this.sizeValue = sizeValue
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Only field id 0 from the observable in slot 0 marks the summary dirty. Every other
     * notification returns false.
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

    /**
     * Ids 6, 5 and 7 go to the summary, view-model and size setters. Any other id is ignored and
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) { setSummaryModel(variable as HurricaneListItem?) }
        else if (5 == variableId) { setViewModel(variable as ForecastViewModel?) }
        else if (7 == variableId) { setSizeValue(variable as Int?) }
        else { variableSet = false }
        return variableSet
    }
}
