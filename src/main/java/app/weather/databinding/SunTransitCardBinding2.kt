/*
 * Binds a sun-transit card: it takes the card, a text view and a SunTransitView from the inflated
 * layout, holds the navigator, selected-day and forecast variables, and updates the views when a
 * rebind runs. Setters and field-change callbacks only OR bits into dirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them and updates only the
 * views whose mask matches. Bit 1 is the forecast, 2 the navigator, 4 the selected day and 8 a
 * full invalidation.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.belmerix.weather.lib.widget.SunTransitView
import weather.forecast.ui.WeatherActionListener

class SunTransitCardBinding2 private constructor(
    view: View?,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : IndexGaugeBinding(
    bindingComponent,
    view,
    bindings[5] as Guideline,
    bindings[1] as SunTransitView,
    bindings[6] as LinearLayout
), ClickHandler {
  /**
   * Starts with every bit set, but invalidateAll in the init block replaces it with 8 before the
   * first rebind. It is only read or written inside synchronized(this).
   */
  var dirtyFlags: Long = -1L

  val cardView: MaterialCardView

  val sunTransitText: TextView

  val clickListener: ClickListener

  constructor(view: View?, bindingComponent: DataBindingComponent?) : this(
      view,
      bindingComponent,
      ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdToIndex)
  )

  companion object {
    // Maps layout view ids to bindings slots 3 to 6. Slots 0 to 2 hold the tagged views that the
    // init block reads.
    val viewIdToIndex: SparseIntArray = SparseIntArray()

    init {
        viewIdToIndex.put(2131362946, 3)
        viewIdToIndex.put(2131362080, 4)
        viewIdToIndex.put(2131362081, 5)
        viewIdToIndex.put(2131362879, 6)
    }
  }

  init {
    cardView = bindings[0] as MaterialCardView
    // Clearing the tags that mapBindings used to find these views.
    cardView.setTag(null)
    sunTransitText = bindings[2] as TextView
    sunTransitText.setTag(null)
    (sunTransitView as SunTransitView).setTag(null)
    setRootTag(view)
    // Source id 1 is the value onClick receives when the card is tapped.
    clickListener = app.weather.ui.ClickListener(this, 1)
    invalidateAll()
  }

  public override fun onClick(sourceId: Int, view: View) {
    val navigator: WeatherActionListener? = this.navigator
    val selectedDay: Int? = this.selectedDay
    // Only requires a selected day once a navigator is set
    if (navigator != null) {
      // When a navigator is set, a null selected day throws NullPointerException here. Without a
      // navigator the tap does nothing.
      selectedDay!!
    }
  }

  public override fun executeBindings() {
    var flags: Long = 0L
    // Copying and clearing the flags in one locked step means a setter running during this pass
    // marks bits for the next pass instead of losing them.
    synchronized(this) {
      flags = dirtyFlags
      dirtyFlags = 0L
    }
    androidx.browser.browseractions.a.A(forecast)
    val navigator: WeatherActionListener? = this.navigator
    // Mask 10 is navigator (2) or full invalidation (8). For example, after setNavigator the flags
    // are 2, and 2 and 10 is nonzero, so the card listener is attached again.
    if ((flags
          and 10L) != 0L
    ) {
      ViewBindingAdapter.setOnClick(cardView, clickListener, false)
    }
    // Mask 9 is forecast (1) or full invalidation (8). A selected-day change alone (4) matches
    // neither mask, so that pass updates no view.
    if ((flags
          and 9L) != 0L
    ) {
      TextViewBindingAdapter.setText(sunTransitText, null)
      (sunTransitView as SunTransitView).latitude = 0.0
      (sunTransitView as SunTransitView).longitude = 0.0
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
    // Local field 0 is the forecast registered in setVariable. Only fieldId 0 marks bit 1 and
    // returns true; other ids cause no rebind.
    return when (localFieldId) {
      0 -> {
        androidx.browser.browseractions.a.A(observable)
        if (fieldId == 0) {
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
    // Ids 5, 6 and 7 match those passed to notifyPropertyChanged. Any other id returns false, so
    // the caller learns this layout has no such variable.
    when (variableId) {
      6 -> {
        androidx.browser.browseractions.a.A(variable)
        // Registering before assigning makes changes on the new forecast reach onFieldChange as
        // local field 0.
        updateRegistration(0, variable as Observable?)
        forecast = variable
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
