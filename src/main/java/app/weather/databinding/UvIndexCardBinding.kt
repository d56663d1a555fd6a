/*
 * Binds a UV-index card whose body and details button each get their own ClickListener: source 1
 * for the card and source 2 for the button. onClick sends source 2 to the navigator's UV-index
 * dialog and runs the navigator and selected-day check for source 1. Here bit 1 of dirtyFlags is
 * the navigator, 2 the selected day and 4 a full invalidation. executeBindings takes a snapshot of
 * the bits, clears them and reattaches whichever listeners match.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import com.google.android.material.card.MaterialCardView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.belmerix.weather.lib.widget.UVIndexGaugeView
import weather.forecast.ui.WeatherActionListener

class UvIndexCardBinding private constructor(
    view: View?,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : IndexGaugeBinding(
    bindingComponent,
    view,
    bindings[4] as UVIndexGaugeView,
    bindings[1] as ImageView,
    bindings[5] as TextView,
    bindings[6] as TextView
), ClickHandler {
  /**
   * Replaced by 4 through invalidateAll in the init block before any rebind.
   */
  var dirtyFlags: Long = -1L

  val cardView: MaterialCardView

  val detailsClickListener: ClickListener

  val dialogClickListener: ClickListener

  constructor(view: View?, bindingComponent: DataBindingComponent?) : this(
      view,
      bindingComponent,
      ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdToIndex)
  )

  companion object {
    val viewIdToIndex: SparseIntArray = SparseIntArray()

    init {
        viewIdToIndex.put(2131362946, 2)
        viewIdToIndex.put(2131361926, 3)
        viewIdToIndex.put(2131361985, 4)
        viewIdToIndex.put(2131362987, 5)
        viewIdToIndex.put(2131362989, 6)
    }
  }

  init {
    (detailsButton as ImageView).setTag(null)
    cardView = bindings[0] as MaterialCardView
    cardView.setTag(null)
    setRootTag(view)
    detailsClickListener = app.weather.ui.ClickListener(this, 1)
    dialogClickListener = app.weather.ui.ClickListener(this, 2)
    invalidateAll()
  }

  public override fun onClick(sourceId: Int, view: View) {
    if (sourceId == 1) {
      val forecastNavigator: WeatherActionListener? = this.navigator
      val selectedDay: Int? = this.selectedDay
      // Only requires a selected day once a navigator is set
      if (forecastNavigator != null) {
        // A null selected day throws NullPointerException once a navigator is set.
        selectedDay!!
      }
    } else if (sourceId == 2) {
      val viewNavigator: WeatherActionListener? = this.navigator
      // With no navigator set, tapping the button does nothing.
      viewNavigator?.onShowUVIndexDialog(view)
    }
  }

  public override fun executeBindings() {
    var flags: Long = 0L
    synchronized(this) {
      flags = dirtyFlags
      dirtyFlags = 0L
    }
    val navigator: WeatherActionListener? = this.navigator
    // The button listener depends on no variable, so it is attached only on full invalidation (bit
    // 4).
    if ((flags
          and 4L) != 0L
    ) {
      (detailsButton as ImageView).setOnClickListener(dialogClickListener)
    }
    // Mask 5 is navigator (1) or full invalidation (4). Setting the navigator reattaches the card
    // listener; a selected-day change (2) does not.
    if ((flags
          and 5L) != 0L
    ) {
      ViewBindingAdapter.setOnClick(cardView, detailsClickListener, false)
    }
  }

  fun setSelectedDay(selectedDay: Int?) {
    this.selectedDay = selectedDay
    synchronized(this) {
      dirtyFlags = dirtyFlags or 2L
    }
    notifyPropertyChanged(7)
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

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 4L
    }
    requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    observable: Any?,
    fieldId: Int
  ): Boolean {
    // No observable is registered in this binding, so field changes never cause a rebind.
    return false
  }

  override fun setVariable(
    variableId: Int,
    variable: Any?
  ): Boolean {
    var variableSet: Boolean = true
    // Only ids 5 and 7 are accepted. Any other id, including 6, returns false.
    when (variableId) {
      5 ->      {
        navigator = variable as WeatherActionListener?
        synchronized(this) {
          dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
      }
      7 ->      {
        setSelectedDay(variable as Int?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }
}
