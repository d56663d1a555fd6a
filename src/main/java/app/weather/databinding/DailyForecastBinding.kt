/*
 * Binds one daily forecast row in a list. It turns a DailyForecastItem's forecast data into text,
 * an icon and a wind label with an inline direction icon, and it expands or collapses a details
 * section. Setters for the item, the host and the adapter position record bits in dirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and writes views only
 * when an item change or a full invalidation is pending. Clicks go through clickListener to
 * onClick, which walks the host activity's adapter items so the tapped daily row becomes selected
 * and every other selected daily row is cleared, notifying the adapter for each row it changes.
 */
package app.weather.databinding

import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.databinding.library.baseAdapters.BR
import analytics.getSettings
import app.shadow.DailyItemListener
import app.shadow.ForecastHost
import app.weather.WeatherUtils
import app.weather.items.DailyForecastItem
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.belmerix.weather.lib.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.view.CardCapView
import formatting.DescriptionFormatter
import app.theme.ThemeUtils
import units.Units
import kotlin.math.roundToInt

/**
 * Each bindings index is a slot in the array filled by mapBindings; slots 14 to 21 come from
 * viewIdToIndex, and the base class receives a fixed subset of slots in the order it declares.
 */
class DailyForecastBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any>
) : DailyForecastBindingBase(
    bindingComponent,
    root,
    bindings[6] as TextView,
    bindings[4] as TextView,
    bindings[3] as TextView,
    bindings[9] as ConstraintLayout,
    bindings[13] as TextView,
    bindings[19] as TextView,
    bindings[5] as ImageView,
    bindings[21] as LinearLayout,
    bindings[10] as TextView,
    bindings[15] as Guideline,
    bindings[7] as TextView,
    bindings[8] as TextView,
    bindings[12] as TextView
), ClickHandler {
    /**
     * Bit set of pending work: 1 means the item changed, 2 the adapter position, 4 the host and 8
     * a full invalidation. The starting -1 is replaced with 8 by invalidateAll at the end of init.
     */
    var dirtyFlags: Long = -1L
    val layoutContainer: LinearLayout
    val precipitationView: TextView
    val clickableLayout: ConstraintLayout
    val clickListener: ClickListener

    /**
     * Mapped views have their tags cleared, and setRootTag ties this binding to root.
     * invalidateAll must run last so the first executeBindings pass writes every view.
     */
    init {
        descriptionView.setTag(null)
        dateView.setTag(null)
        dayView.setTag(null)
        (detailsLayout as ConstraintLayout).setTag(null)
        humidityView.setTag(null)
        (conditionIconView as ImageView).setTag(null)
        (bindings[0] as CardCapView).setTag(null)
        layoutContainer = bindings[1] as LinearLayout
        layoutContainer.setTag(null)
        precipitationView = bindings[11] as TextView
        precipitationView.setTag(null)
        clickableLayout = bindings[2] as ConstraintLayout
        clickableLayout.setTag(null)
        feelsLikeView.setTag(null)
        highTempView.setTag(null)
        lowTempView.setTag(null)
        windView.setTag(null)
        setRootTag(root)
        // Source id 1 is passed back to onClick as sourceId.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Public entry point: maps 22 slots from view, using viewIdToIndex for the views found by id.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            22,
            null,
            viewIdToIndex
        )
    )

    /**
     * Returns without change when host or item is null. Otherwise host must be a
     * CustomContentActivity and adapterPosition must already be set, or the cast or the !! throws.
     */
    override fun onClick(sourceId: Int, view: View) {
        val forecastHost = host as ForecastHost?
        val position = adapterPosition as Int?
        if (forecastHost == null || item == null) return
        val itemIndex: Int = position!!

        val hostActivity = forecastHost as CustomContentActivity
        val adapter = hostActivity.adapter
        val items = adapter.items

        // only one daily row is expanded at a time
        items
            .mapIndexedNotNull { index, entry ->
                when {
                    entry !is DailyItemListener -> return@mapIndexedNotNull null
                    "daily_forecast" != entry.uniqueId -> return@mapIndexedNotNull null
                    else -> return@mapIndexedNotNull index to (entry as DailyForecastItem)
                }
            }
            .forEach { (tempItemIndex, tempItem) ->
                when {
                    // Example: tapping row 3 while row 1 is selected makes row 3 selected, clears
                    // row 1, and notifies both rows. Unselected rows that were not tapped are
                    // neither changed nor notified.
                    tempItemIndex == itemIndex && !tempItem.selected -> {
                        tempItem.selected = true
                        adapter.notifyItemChanged(tempItemIndex)
                    }
                    // Reached for every selected row other than a fresh tap, including the tapped
                    // row if it is already selected, although a selected row is bound as
                    // non-clickable.
                    tempItem.selected -> {
                        tempItem.selected = false
                        adapter.notifyItemChanged(tempItemIndex)
                    }
                }
            }
    }

    /**
     * Flags are copied and cleared under the same lock the setters use, so a change that arrives
     * during this pass sets new bits for the next pass and is not lost.
     */
    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val dailyItem = item as DailyForecastItem?
        var iconRes: Int? = null
        var strDayOfWeek: String? = null
        // Mask 9 combines the item bit 1 and the invalidation bit 8. Changes to the host or the
        // position alone leave the views untouched.
        val changed = flags and 9L
        var strDate: String?
        var strHigh: String?
        var strLow: String?
        var strHumidity: String?
        var strFeelslike: String?
        var iconResId: Int
        var clickable: Boolean
        var detailsVisibility: Int
        var dividers: Int
        var strWind: SpannableString?
        var strRain: String?
        var strDescription: String?
        if (changed != 0L) {
            val position: Int
            val isSelected: Boolean
            if (dailyItem != null) {
                val weatherData = dailyItem.forecastData
                // Uses only the first weather entry; a missing moreInfo yields an empty string
                // rather than null.
                strDescription = weatherData.weatherList?.firstOrNull()?.moreInfo?.let {
                    DescriptionFormatter.format(it)
                } ?: ""
                // A missing condition id falls back to 0 before the icon lookup.
                val conditionId = weatherData.weatherList?.firstOrNull()?.conditionId ?: 0
                iconRes = WeatherUtils.getWeatherIconRes(
                    conditionId,
                    weatherData.weatherList?.firstOrNull()?.iconCode
                )
                strDate = weatherData.dateTime?.let { dailyItem.dateFormat.format(it) } ?: ""
                strDayOfWeek = weatherData.dateTime?.let { dailyItem.dayFormat.format(it) } ?: ""
                // Example: probability 0.35 becomes "35%", and a missing value becomes "-%".
                strRain = (weatherData.precipitationProbability?.let {
                    (it * 100).roundToInt().toString()
                } ?: "-").plus("%")

                val context = root.context
                val windSpeed = weatherData.windSpeed
                val windSpeedText: Any = if (windSpeed != null) {
                    androidx.media2.exoplayer.external.drm.a.p(
                        arrayOf<Any>(windSpeed.toDouble()),
                        1,
                        "%.1f",
                        "format(...)"
                    )
                } else {
                    0
                }
                // Reads pref_weatherUnits with default "us". "us" selects imperial and mph, and
                // any other value selects metric and m/s.
                val units =
                    if ("us" == context.getSettings().getString2("pref_weatherUnits", "us")) Units.IMPERIAL
                    else Units.METRIC
                val speedUnit = when (units) {
                    Units.METRIC -> "m/s"
                    else -> "mph"
                }
                val windDegree = weatherData.windDegree
                // Produces "<speed> <unit> {i} <direction>", with "-" for the direction when
                // windDegree is null.
                val windLabel = StringBuilder()
                    .append(windSpeedText)
                    .append(' ')
                    .append(speedUnit)
                    .append(" {i} ")
                    .append(if (windDegree != null) WeatherUtils.getCompassDirection(windDegree.toDouble()) else "-")
                    .toString()
                strWind = SpannableString(windLabel)
                // the {i} placeholder is replaced by the tinted wind direction icon
                val arrow = ContextCompat.getDrawable(context, 2131231115)!!
                DrawableCompat.setTint(arrow, ThemeUtils.resolveColor(android.R.attr.textColorTertiary, context))
                arrow.setBounds(0, 0, com.bumptech.glide.c_2.c(16), com.bumptech.glide.c_2.c(16))
                arrow.alpha = 128
                // windLabel always contains "{i}", so indexOf finds it, and the span covers
                // exactly its three characters.
                val iconStart = strWind.indexOf("{i}")
                strWind.setSpan(ImageSpan(arrow, 0), iconStart, iconStart + 3, 17)

                // Temperatures are rounded to whole degrees: 21.6 becomes "22°", and a missing
                // value becomes "-°".
                strLow = (weatherData.tempData?.tempMin?.let {
                    it.roundToInt().toString()
                } ?: "-").plus("°")
                isSelected = dailyItem.selected
                strFeelslike = (weatherData.feelsLikeData?.tempDay?.let {
                    it.roundToInt().toString()
                } ?: "-").plus("°")
                strHigh = (weatherData.tempData?.tempMax?.let {
                    it.roundToInt().toString()
                } ?: "-").plus("°")
                // Example: humidity 64.4 becomes "64%".
                strHumidity = (weatherData.humidity?.let {
                    it.roundToInt().toString()
                } ?: "-").plus("%")
                // isFirst is decided by the item's own position, not by adapterPosition.
                position = dailyItem.position
            } else {
                // A null item clears every text and treats the row as unselected at position 0.
                strDayOfWeek = null
                strWind = null
                strLow = null
                strFeelslike = null
                strHigh = null
                strHumidity = null
                strDate = null
                strRain = null
                strDescription = null
                isSelected = false
                position = 0
            }
            if (changed != 0L) {
                flags = flags or if (isSelected) 32L else 16L
            }
            // safeUnbox turns a null iconRes into 0.
            iconResId = ViewDataBinding.safeUnbox(iconRes)
            clickable = !isSelected
            // A selected row shows its details (View.VISIBLE) and is bound as non-clickable; an
            // unselected row hides them (View.GONE) and accepts clicks.
            detailsVisibility = if (isSelected) 0 else 8
            val isFirst = if (position == 0) 1 else 0
            if ((flags and 9L) != 0L) {
                flags = flags or if (isFirst != 0) 128L else 64L
            }
            // the first row shows no divider at its top
            dividers = isFirst xor 1
        } else {
            // These defaults are never written, because the view writes below use the same mask.
            strDescription = null
            strDayOfWeek = null
            strRain = null
            strLow = null
            strFeelslike = null
            strHigh = null
            strHumidity = null
            strDate = null
            strWind = null
            detailsVisibility = 0
            dividers = 0
            iconResId = 0
            clickable = false
        }
        if ((flags and 9L) != 0L) {
            TextViewBindingAdapter.setText(descriptionView, strDescription)
            TextViewBindingAdapter.setText(dateView, strDate)
            TextViewBindingAdapter.setText(dayView, strDayOfWeek)
            (detailsLayout as ConstraintLayout).setVisibility(detailsVisibility)
            TextViewBindingAdapter.setText(humidityView, strHumidity)
            (conditionIconView as ImageView).setImageResource(iconResId)
            TextViewBindingAdapter.setText(precipitationView, strRain)
            ViewBindingAdapter.setOnClick(clickableLayout, clickListener, clickable)
            TextViewBindingAdapter.setText(feelsLikeView, strFeelslike)
            TextViewBindingAdapter.setText(highTempView, strHigh)
            TextViewBindingAdapter.setText(lowTempView, strLow)
            TextViewBindingAdapter.setText(windView, strWind)
            // setShowDividers requires API 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                layoutContainer.setShowDividers(dividers)
            }
        }
    }

    /**
     * Sets bit 4 only, which does not trigger view writes; host is read later by onClick.
     */
    fun setForecastHost(forecastHost: ForecastHost?) {
        host = forecastHost
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Returns true while any bit is still pending, including right after construction.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Registering the item as local field 0 routes its change events to onFieldChange.
     */
    fun setDailyItem(dailyItem: DailyForecastItem?) {
        updateRegistration(0, dailyItem)
        item = dailyItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Assigns rather than ORs: earlier bits are dropped, since bit 8 alone makes executeBindings
     * rewrite every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, view: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onFieldChangeDailyItem(view as DailyForecastItem?, fieldId)
            else -> return false
        }
    }

    /**
     * Only a BR._all notification marks the item dirty; any other field id returns false and
     * causes no rebind.
     */
    private fun onFieldChangeDailyItem(view: DailyForecastItem?, fieldId: Int): Boolean {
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

    /**
     * Ids map to 7 position, 6 item and 5 host. A position change sets bit 2, which is outside
     * mask 9, so it is only stored for onClick.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            7 -> {
                adapterPosition = value as Int?
                synchronized(this) { dirtyFlags = dirtyFlags or 0x2 }
                notifyPropertyChanged(7)
                super.requestRebind()
                return true
            }
            6 -> {
                setDailyItem(value as DailyForecastItem?)
                return true
            }
            5 -> {
                setForecastHost(value as ForecastHost?)
                return true
            }
            else -> return false
        }
    }

    companion object {

        /**
         * Maps the layout's view ids to array slots 14 to 21 for mapBindings.
         */
        val viewIdToIndex: SparseIntArray = SparseIntArray()

        init {
            viewIdToIndex.put(R.id.binding_1, 14)
            viewIdToIndex.put(R.id.binding_2, 15)
            viewIdToIndex.put(R.id.binding_3, 16)
            viewIdToIndex.put(R.id.binding_4, 17)
            viewIdToIndex.put(R.id.binding_5, 18)
            viewIdToIndex.put(R.id.binding_6, 19)
            viewIdToIndex.put(R.id.binding_7, 20)
            viewIdToIndex.put(R.id.binding_8, 21)
        }
    }
}
