/*
 * Binds a MaterialCardView and a TextView using the same dirty-bit scheme as the other bindings:
 * 0x1 for the model slot, 0x2 for the host, 0x4 for the count and 0x8 for a full refresh. Setters
 * record a value, set a bit and request a rebind. executeBindings clears the pending bits and
 * updates the card and the text. The model slot is only ever emptied: both variable 6 and clear
 * leave actionModel null with no observable registered.
 */
package app.weather.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import app.ui.binding.LayoutBindingBase
import com.google.android.material.card.MaterialCardView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import weather.forecast.ui.WeatherActionListener

class AlertCardBinding : LayoutBindingBase, ClickHandler {
  var dirtyFlags: Long = -1

  val clickCallback: ClickListener

  val card: MaterialCardView

  val textView: TextView

  public constructor(root: View, bindingComponent: DataBindingComponent?) : super(bindingComponent,
      root, 1) {
    val bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null)
    this.card = bindings[0] as MaterialCardView
    this.card.setTag(null)
    this.textView = bindings[1] as TextView
    this.textView.setTag(null)
    setRootTag(root)
    // listeners
    clickCallback = ClickListener(this, 1)
    invalidateAll()
  }

  override fun onClick(
    sourceLevel: Int,
    `callback`: View?,
  ) {
    // With a host set, a null position makes the !! below throw.
    val viewModel = host as WeatherActionListener?
    val idx = position as Int?
    if (viewModel != null) {
      idx!!
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    // The bits are snapshotted and zeroed under the lock, so bits set by a concurrent setter
    // survive for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var model = host as WeatherActionListener?
    androidx.browser.browseractions.a.A(actionModel)
    // Mask 0xa covers a host change or a full refresh. ViewBindingAdapter sets the listener first
    // and then calls setClickable with the false passed here.
    if (dirtyFlags and 0xaL != 0L) {
      ViewBindingAdapter.setOnClick(this.card, clickCallback, false)
    }
    // On a model change or full refresh the text is set to null, since no model value is read.
    if (dirtyFlags and 0x9L != 0L) {
      TextViewBindingAdapter.setText(this.textView, null)
    }
  }

  /**
   * Unregisters slot 0 and empties actionModel, then marks bit 0x1 so the next pass clears the
   * text.
   */
  public fun clear() {
    updateRegistration(0, null as Observable?)
    this.actionModel = null
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(6)
    super.requestRebind()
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
    // Id 5 stores the host, 7 the count and 6 clears the model; any other id returns false.
    if (5 == variableId) {
      this.host = variable as WeatherActionListener?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
      }
      notifyPropertyChanged(5)
      super.requestRebind()
    } else if (7 == variableId) {
      setCount(variable as Int?)
    } else if (6 == variableId) {
      androidx.browser.browseractions.a.A(variable)
      clear()
    } else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * The count is stored in position, which onClick reads.
   */
  public fun setCount(count: Int?) {
    this.position = count
    // Bit 0x4 is in neither executeBindings mask, so a count change alone updates no view.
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
        androidx.browser.browseractions.a.A(`object`)
        return onChangeActionModel(`object`, fieldId)
      }
    }
    return false
  }

  private fun onChangeActionModel(
    ActionModel: Any?,
    fieldId: Int,
  ): Boolean {
    // Field id 0 sets bit 0x1 and returns true so a rebind follows; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
          }
      return true
    }
    return false
  }
}
