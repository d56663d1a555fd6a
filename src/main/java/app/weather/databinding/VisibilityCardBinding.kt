/*
 * Binds a visibility card. It reads the visibility value from the forecast item's data point,
 * picks a unit from the stored weather-units preference and passes both to a VisibilityGaugeView.
 * Setters record what changed as bits in dirtyFlags (1 forecast, 2 navigator, 4 selected day, 8
 * full invalidation) and request a rebind. executeBindings takes a snapshot of the bits, clears
 * them and then updates the click listener, the gauge or both, depending on which bits were set.
 * The forecast item is also observed, so its own change notifications mark bit 1 again.
 */
package app.weather.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.widget.VisibilityGaugeView
import app.switchmap.DataPointCardItem
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.belmerix.launcher3.settings.Settings
import units.Units
import weather.widget.VisibilityUnit
import weather.forecast.ui.WeatherActionListener

class VisibilityCardBinding private constructor(
    view: View?,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : PressureBindingBase(
    bindingComponent,
    view,
    bindings[3] as Guideline,
    bindings[4] as Guideline,
    bindings[2] as TextView
), ClickHandler {
  /**
   * Replaced by 8 through invalidateAll in the init block, so the first rebind sets both the
   * listener and the gauge.
   */
  var dirtyFlags: Long = -1L

  val cardView: MaterialCardView

  val visibilityGauge: VisibilityGaugeView

  val clickListener: ClickListener

  constructor(view: View?, bindingComponent: DataBindingComponent?) : this(
      view,
      bindingComponent,
      ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdToIndex)
  )

  companion object {
    val viewIdToIndex: SparseIntArray = SparseIntArray()

    init {
        viewIdToIndex.put(2131362946, 2)
        viewIdToIndex.put(2131362080, 3)
        viewIdToIndex.put(2131362081, 4)
    }
  }

  init {
    cardView = bindings[0] as MaterialCardView
    cardView.setTag(null)
    visibilityGauge = bindings[1] as VisibilityGaugeView
    visibilityGauge.setTag(null)
    setRootTag(view)
    clickListener = app.weather.ui.ClickListener(this, 1)
    invalidateAll()
  }

  public override fun onClick(sourceId: Int, view: View) {
    val navigator: WeatherActionListener? = this.navigator as WeatherActionListener?
    val selectedDay: Int? = this.selectedDay as Int?
    // Only requires a selected day once a navigator is set
    if (navigator != null) {
      // When a navigator is set, a null selected day throws NullPointerException. Without one the
      // tap does nothing.
      selectedDay!!
    }
  }

  public override fun executeBindings() {
    var flags: Long = 0L
    synchronized(this) {
      flags = dirtyFlags
      dirtyFlags = 0L
    }
    val navigator: WeatherActionListener? = this.navigator as WeatherActionListener?
    val forecast: DataPointCardItem? = this.forecast as DataPointCardItem?
    var visibilityValue: Int = 0
    // Value and unit are computed only when bit 1 or 8 is set and a forecast exists; otherwise
    // they stay 0 and null.
    var visibilityUnit: VisibilityUnit? = null
    if ((flags and 9L) != 0L && forecast != null) {
      val dataPoint: DataPoint? = forecast.dataPoint
      // A missing data point or visibility gives 0.
      visibilityValue = dataPoint?.visibility ?: 0
      val context: Context = root.context
      // Read on every qualifying pass, so a changed preference shows only after the forecast
      // changes or invalidateAll runs. "us", which is also the default when the key is unset,
      // gives IMPERIAL; any other stored value gives METRIC.
      val units: Units =
          if ("us" == Settings.getInstance(context).getString2("pref_weatherUnits", "us")) Units.IMPERIAL
          else Units.METRIC
      visibilityUnit = when (units) {
        Units.METRIC -> VisibilityUnit.METRIC
        else -> VisibilityUnit.IMPERIAL
      }
    }
    // Mask 10 is navigator (2) or full invalidation (8).
    if ((flags and 10L) != 0L) {
      ViewBindingAdapter.setOnClick(cardView, clickListener, false)
    }
    // Also runs when the forecast is null, which gives the gauge a null unit and a value of 0.
    if ((flags and 9L) != 0L) {
      visibilityGauge.setVisibilityUnit(visibilityUnit)
      visibilityGauge.setVisibilityValue(visibilityValue)
    }
  }

  fun setForecast(forecast: DataPointCardItem?) {
    // Registering first makes the new item, not the previous one, report changes to onFieldChange
    // as local field 0.
    updateRegistration(0, forecast)
    this.forecast = forecast
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }
    notifyPropertyChanged(6)
    super.requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  fun setSelectedDay(selectedDay: Int?) {
    this.selectedDay = selectedDay
    synchronized(this) {
      dirtyFlags = dirtyFlags or 4L
    }
    notifyPropertyChanged(7)
    super.requestRebind()
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 8L
    }
    requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    observable: Any?,
    fieldId: Int
  ): Boolean {
    return when (localFieldId) {
      0 -> {
        observable as DataPointCardItem?
        if (fieldId == 0) {
          // Only fieldId 0 marks the forecast bit. Other ids return false and cause no rebind.
          synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
          }
          true
        } else {
          false
        }
      }
      else -> false
    }
  }

  override fun setVariable(
    variableId: Int,
    variable: Any?
  ): Boolean {
    var variableSet: Boolean = true
    // Ids are 5 for the navigator, 6 for the forecast and 7 for the selected day, the same ids
    // sent to notifyPropertyChanged. Others return false.
    when (variableId) {
      5 -> {
        navigator = variable as WeatherActionListener?
        synchronized(this) {
          dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
      }
      7 -> {
        setSelectedDay(variable as Int?)
      }
      6 -> {
        setForecast(variable as DataPointCardItem?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }
}
