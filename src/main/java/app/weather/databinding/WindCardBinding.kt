/*
 * Binds a wind card. It reads wind direction and speed from the forecast row item's data point,
 * chooses "m/s" or "mph" from the stored weather-units preference and sets all three on a
 * WindDirectionView. Changes are recorded as bits in dirtyFlags (1 forecast, 2 navigator, 4
 * selected day, 8 full invalidation). executeBindings takes a snapshot of the bits and clears
 * them. It then updates the click listener for bit 2 or 8 and the wind view for bit 1 or 8. The
 * forecast item is registered as an observable, so its notifications mark bit 1 again.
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
import com.belmerix.weather.lib.widget.WindDirectionView
import app.switchmap.DataPointRowItem
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.belmerix.launcher3.settings.Settings
import units.Units
import weather.forecast.ui.WeatherActionListener

class WindCardBinding private constructor(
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
   * Replaced by 8 through invalidateAll in the init block before the first rebind.
   */
  var dirtyFlags: Long = -1L

  val cardView: MaterialCardView

  val windDirectionView: WindDirectionView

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
    windDirectionView = bindings[1] as WindDirectionView
    windDirectionView.setTag(null)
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
    // The snapshot and clear happen under one lock, so bits set by a setter during this pass stay
    // for the next one.
    synchronized(this) {
      flags = dirtyFlags
      dirtyFlags = 0L
    }
    val forecast: DataPointRowItem? = this.forecast as DataPointRowItem?
    val navigator: WeatherActionListener? = this.navigator as WeatherActionListener?
    var windDegree: Float = 0.0f
    // Declared without a value; both branches below assign speed and unit, so the view always gets
    // defined values.
    val windSpeed: Float
    val windUnit: String?
    if ((flags and 9L) != 0L && forecast != null) {
      // Reached only when bit 1 or 8 is set and a forecast exists.
      val context: Context = root.context
      // "us", which is also the default when the key is unset, gives IMPERIAL and "mph"; any other
      // stored value gives METRIC and "m/s". The preference is read on each qualifying pass, so a
      // change shows only after the forecast changes or invalidateAll runs.
      val units: Units =
          if ("us" == Settings.getInstance(context).getString2("pref_weatherUnits", "us")) Units.IMPERIAL
          else Units.METRIC
      windUnit = when (units) {
        Units.METRIC -> "m/s"
        else -> "mph"
      }
      val dataPoint: DataPoint? = forecast.dataPoint
      // Direction and speed are read separately, each falling back to 0. For example, a data point
      // with a wind degree but a null wind speed yields that degree and a speed of 0.0.
      windDegree = dataPoint?.windDegree?.toFloat() ?: 0.0f
      val speedDataPoint: DataPoint? = forecast.dataPoint
      windSpeed = speedDataPoint?.windSpeed?.toFloat() ?: 0.0f
    } else {
      // No forecast or no matching bit gives a null unit and a speed of 0, and the degree keeps
      // its initial 0.
      windUnit = null
      windSpeed = 0.0f
    }
    // Mask 10 is navigator (2) or full invalidation (8), so a selected-day change (4) alone never
    // touches the listener.
    if ((flags and 10L) != 0L) {
      ViewBindingAdapter.setOnClick(cardView, clickListener, false)
    }
    // When bit 1 or 8 is set but the forecast is null, the view is reset to 0 degrees, 0 speed and
    // a null unit.
    if ((flags
          and 9L) != 0L
    ) {
      windDirectionView.setWindDegree(windDegree)
      windDirectionView.setWindSpeed(windSpeed)
      windDirectionView.setWindUnit(windUnit)
    }
  }

  fun setNavigator(navigator: WeatherActionListener?) {
    this.navigator = navigator
    synchronized(this) {
      dirtyFlags = dirtyFlags or 2L
    }
    notifyPropertyChanged(5)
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
        observable as DataPointRowItem?
        if (fieldId == 0) {
          // Only fieldId 0 from the observed forecast marks bit 1 and returns true. Other ids
          // cause no rebind.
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
    // Ids 5, 6 and 7 match those passed to notifyPropertyChanged. Any other id returns false,
    // telling the caller this layout has no such variable.
    when (variableId) {
      6 -> {
        // The item is registered before it is stored, so notifications come from the new forecast
        // rather than the previous one.
        val item: DataPointRowItem? = variable as DataPointRowItem?
        updateRegistration(0, item)
        forecast = item
        synchronized(this) {
          dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
      }
      5 -> {
        setNavigator(variable as WeatherActionListener?)
      }
      7 -> {
        setSelectedDay(variable as Int?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }
}
