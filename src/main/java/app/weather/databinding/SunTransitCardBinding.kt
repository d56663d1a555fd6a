/*
 * Binds a sun-transit card from a location item. It shows the sunrise and sunset times, passes the
 * coordinates to the transit view, and fills in the daylight left, the night length and two
 * progress bars for how much of the day and night remain. Only two dirty bits exist (item 0x1,
 * full rebind 0x2), and either one recomputes and rewrites every view. The texts and percentages
 * are measured against the system clock when executeBindings runs, so they change only when
 * another binding pass happens. The item is set through setVariable and observed as slot 0.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.widget.SunTransitView
import app.weather.items.ForecastLocationItem
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class SunTransitCardBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ProgressBinding(
    bindingComponent, root, bindings[4] as ProgressBar, bindings[6] as TextView,
    bindings[5] as ProgressBar, bindings[7] as TextView
) {
    /**
     * Replaced with 0x2 by invalidateAll in init; guarded by synchronized(this).
     */
    var dirtyFlags: Long = -1
    val sunriseView: TextView
    val sunTransitView: SunTransitView
    val sunsetView: TextView

    /**
     * Fifteen binding slots: 0 to 7 are the views read here and in the parent constructor, and
     * sViewsWithIds places seven more views in slots 8 to 14.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 15, null, sViewsWithIds)
    )

    init {
        dayProgress.setTag(null)
        daylightLeftView.setTag(null)
        (bindings[0] as MaterialCardView).setTag(null)
        sunriseView = bindings[1] as TextView
        sunriseView.setTag(null)
        sunTransitView = bindings[2] as SunTransitView
        sunTransitView.setTag(null)
        sunsetView = bindings[3] as TextView
        sunsetView.setTag(null)
        nightProgress.setTag(null)
        nightLengthView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val current = dirtyFlags
            dirtyFlags = 0L
            current
        }
        val progressModel: ForecastLocationItem? = this.progressModel
        // 0x3 covers both bits, so either the item bit or a full rebind rewrites all the views
        // below.
        val bindingsChanged = (flags and 0x3L) != 0L
        var sunsetText: String? = null
        var latitude = 0.0
        var daylightLeftText: String? = null
        var nightLengthText: String? = null
        var longitude = 0.0
        var sunriseText: String? = null
        var dayPercent = 0
        var nightPercent = 0
        if (bindingsChanged && progressModel != null) {
            val sunset: Date? = progressModel.today.set?.let { Date.from(it.toInstant()) }
            sunsetText = if (sunset != null) progressModel.timeFormat.format(sunset) else null
            latitude = progressModel.latitude
            // Time left until today's sunset
            val todaySunset: Date? = progressModel.today.set?.let { Date.from(it.toInstant()) }
            if (todaySunset != null) {
                // The remaining time is clamped at zero, then split into whole hours and leftover
                // minutes. For example, 5,430,000 ms gives 1 and 90 % 60 = 30 for the "%dh %dm"
                // pattern.
                val remaining = todaySunset.time - System.currentTimeMillis()
                val unit = TimeUnit.MILLISECONDS
                daylightLeftText = androidx.media2.exoplayer.external.drm.a.p(
                    arrayOf<Any>(
                        unit.toHours(remaining.coerceAtLeast(0L)),
                        unit.toMinutes(remaining.coerceAtLeast(0L)) % 60
                    ), 2, "%dh %dm", "format(...)"
                )
            }
            // Length of the night from today's sunset to tomorrow's sunrise
            val tomorrowSunrise: Date? = progressModel.tomorrow.rise?.let { Date.from(it.toInstant()) }
            if (tomorrowSunrise != null) {
                val time = tomorrowSunrise.time
                val sunsetDate: Date? = progressModel.today.set?.let { Date.from(it.toInstant()) }
                // Without today's sunset, the sunrise time is subtracted from itself, giving a
                // night of 0. A sunset 11 h 30 m before the sunrise gives 41,400,000 ms, split
                // into 11 and 30.
                val night = time - (sunsetDate?.time ?: time)
                val unit = TimeUnit.MILLISECONDS
                nightLengthText = androidx.media2.exoplayer.external.drm.a.p(
                    arrayOf<Any>(
                        unit.toHours(night.coerceAtLeast(0L)),
                        unit.toMinutes(night.coerceAtLeast(0L)) % 60
                    ), 2, "%dh %dm", "format(...)"
                )
            }
            longitude = progressModel.longitude
            val sunrise: Date? = progressModel.today.rise?.let { Date.from(it.toInstant()) }
            // Sunrise and sunset texts use the item's own timeFormat. A missing time leaves its
            // text null.
            sunriseText = if (sunrise != null) progressModel.timeFormat.format(sunrise) else null
            val today = progressModel.today
            val todaySunsetTime = Date.from(today.set!!.toInstant()).time
            val dayLength = todaySunsetTime - Date.from(today.rise!!.toInstant()).time
            // Share of today's daylight still ahead, as a whole percent. For example, 3 h left of
            // a 12 h day gives 10,800,000 / 43,200,000 × 100 = 25.
            dayPercent = ((Date.from(today.set!!.toInstant()).time - System.currentTimeMillis()).toFloat() / dayLength * 100.0f).roundToInt()
            val tomorrow = progressModel.tomorrow
            val tomorrowSunriseTime = Date.from(tomorrow.rise!!.toInstant()).time
            val nightLength = tomorrowSunriseTime - Date.from(progressModel.today.set!!.toInstant()).time
            // Same ratio for the night: the time until tomorrow's sunrise over the span from
            // today's sunset to that sunrise.
            nightPercent = ((Date.from(tomorrow.rise!!.toInstant()).time - System.currentTimeMillis()).toFloat() / nightLength * 100.0f).roundToInt()
        }
        // Without an item, the defaults are written: null texts, 0 coordinates and 0% progress.
        if (bindingsChanged) {
            dayProgress.setProgress(dayPercent)
            TextViewBindingAdapter.setText(daylightLeftView, daylightLeftText)
            TextViewBindingAdapter.setText(sunriseView, sunriseText)
            sunTransitView.latitude = latitude
            sunTransitView.longitude = longitude
            TextViewBindingAdapter.setText(sunsetView, sunsetText)
            nightProgress.setProgress(nightPercent)
            TextViewBindingAdapter.setText(nightLengthView, nightLengthText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) { return true } }
        return false
    }

    /**
     * Sets only 0x2, the full-rebind bit, which the 0x3 mask includes.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    /**
     * Only field 0 from the item registered in slot 0 marks bit 0x1. Other notices return false.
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
     * Accepts only id 6: it registers the item in slot 0, stores it, marks 0x1 and requests a
     * rebind. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = false
        if (6 == variableId) {
            val item = variable as ForecastLocationItem?
            updateRegistration(0, item)
            progressModel = item
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            notifyPropertyChanged(6)
            super.requestRebind()
            variableSet = true
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps view ids to binding slots 8 to 14.
         */
        init {
            sViewsWithIds.put(2131362878, 8)
            sViewsWithIds.put(2131362877, 9)
            sViewsWithIds.put(2131362879, 10)
            sViewsWithIds.put(2131362185, 11)
            sViewsWithIds.put(2131362675, 12)
            sViewsWithIds.put(2131362008, 13)
            sViewsWithIds.put(2131362007, 14)
        }
    }
}
