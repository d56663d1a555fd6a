/*
 * Binds a location card: a weather icon, the location name with the part before its last comma
 * highlighted, and the current temperature, all read from a ForecastLocationItem. The icon, title
 * and subtitle views go to the PressureBindingBase constructor. The card itself is kept here; its
 * click listener hands the item's location back to the host activity, and it also gets a
 * long-click listener. As in the other bindings, setters set dirty bits (0x1 item, 0x2 host, 0x4
 * icon id, 0x8 full refresh) and executeBindings consumes them. Slot 0 observes the item.
 */
package app.weather.databinding

import android.graphics.Typeface
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.activity.ManageLocationsActivity
import kotlin.math.roundToInt
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import app.weather.ui.LongClickHandler
import app.weather.ui.ManageLocationsLongClickListener
import weather.forecast.ui.ForecastLocationItem
import weather.forecast.ui.LocationActions
import text.style.TypefaceColorSpan
import app.theme.ThemeUtils
import app.weather.WeatherUtils

class LocationCardBinding : PressureBindingBase, ClickHandler, LongClickHandler {
  var dirtyFlags: Long = -1

  val clickCallback: ClickListener

  val longClickCallback: ManageLocationsLongClickListener

  val card: MaterialCardView

  /**
   * mapBindings returns the tagged views: index 0 is the card, 1 the title, 2 the subtitle and 3
   * the icon. The array is built before the super call because the base constructor takes three of
   * these views.
   */
  public constructor(root: View, bindingComponent: DataBindingComponent?) : this(
      bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

  private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
      bindingComponent, root, bindings[3] as ImageView, bindings[1] as TextView, bindings[2] as TextView) {
    (this.icon as ImageView).setTag(null)
    this.card = bindings[0] as MaterialCardView
    this.card.setTag(null)
    this.title.setTag(null)
    (this.subtitle as TextView).setTag(null)
    setRootTag(root)
    // listeners
    clickCallback = ClickListener(this, 1)
    // This listener is built with this binding and is attached to the card, together with
    // clickCallback, on a full refresh.
    longClickCallback = ManageLocationsLongClickListener(this)
    invalidateAll()
  }

  override fun onClick(
    sourceLevel: Int,
    `callback`: View?,
  ) {
    // iconResId serves as a required value here: with host and item present, a null iconResId
    // throws before the location is returned.
    val viewModel = host as LocationActions?
    val idx = iconResId as Int?
    val model = item as ForecastLocationItem?

    if (viewModel != null && model != null) {
      idx!!
      (viewModel as ManageLocationsActivity).returnLocation(model.forecastLocation)
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var model = item as ForecastLocationItem?
    var iconRes = 0
    var weatherIconRes: Int? = null
    var locationName: SpannableString? = null
    var temperatureText: String? = null
    if (dirtyFlags and 0x9L != 0L) {
      if (model != null) {
        // read model.forecast.currentData.temp
        val temp = model.forecast?.currentData?.temp
        // Rounds to the nearest whole degree, with ties toward positive infinity. So 21.5 gives
        // "22°", -3.5 gives "-3°", and a null anywhere in the chain gives "-°".
        val tempText = temp?.roundToInt()?.toString() ?: "-"
        temperatureText = String.format("%s\u00b0", tempText)
        // read model.forecast.currentData.weatherList.first()
        val weather = model.forecast?.currentData?.weatherList?.firstOrNull()
        if (weather != null) {
          weatherIconRes = WeatherUtils.getWeatherIconRes(weather.conditionId ?: 0, weather.iconCode)
        }
        val context = this.root.context
        // read model.forecastLocation.name
        val name = WeatherUtils.normalizeCommaList(model.forecastLocation.name)
        // A null name becomes an empty string, which has no comma and so gets no span.
        locationName = SpannableString(name ?: "")
        if (locationName.contains(',')) {
          // the text up to the last comma gets the bold colored style
          val color = ThemeUtils.getHighlightColor(context)
          val typeface = Typeface.DEFAULT_BOLD
          // The span end is exclusive. For "Paris, FR" lastIndexOf gives 5, so only "Paris" is
          // styled; for "A, B, C" the styled part is "A, B".
          locationName.setSpan(TypefaceColorSpan(typeface, color), 0, locationName.lastIndexOf(','), 17)
        }
      }
      // With no item or no weather entry, weatherIconRes stays null and safeUnbox yields 0, which
      // setImageResource receives below.
      iconRes = ViewDataBinding.safeUnbox(weatherIconRes)
    }
    // All three views are written together, so a null item clears the title and the temperature
    // text.
    if (dirtyFlags and 0x9L != 0L) {
      (this.icon as ImageView).setImageResource(iconRes)
      TextViewBindingAdapter.setText(this.title, locationName)
      TextViewBindingAdapter.setText(this.subtitle as TextView, temperatureText)
    }
    // Both listeners are fixed objects, so they are set only on a full refresh.
    if (dirtyFlags and 0x8L != 0L) {
      this.card.setOnClickListener(clickCallback)
      this.card.setOnLongClickListener(longClickCallback)
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (5 == variableId) {
      setHost(variable as LocationActions?)
    } else if (7 == variableId) {
      setIconResId(variable as Int?)
    } else if (6 == variableId) {
      val item = variable as ForecastLocationItem?
      updateRegistration(0, item)
      this.item = item
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
      notifyPropertyChanged(6)
      super.requestRebind()
    } else {
      variableSet = false
    }
    return variableSet
  }

  public fun setHost(host: LocationActions?) {
    this.host = host
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x2L
    }
    notifyPropertyChanged(5)
    super.requestRebind()
  }

  public fun setIconResId(iconResId: Int?) {
    // Bit 0x4 falls outside the 0x9 and 0x8 masks, so this changes no view; onClick reads the
    // value directly.
    this.iconResId = iconResId
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x4L
    }
    notifyPropertyChanged(7)
    super.requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int,
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeItem(`object` as ForecastLocationItem?, fieldId)
      }
    }
    return false
  }

  private fun onChangeItem(
    Item: ForecastLocationItem?,
    fieldId: Int,
  ): Boolean {
    // Field id 0 is the whole-object notice: it marks the item dirty and returns true so the base
    // class rebinds.
    if (fieldId == 0) {
      synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
          }
      return true
    }
    return false
  }
}
