/*
 * Binds one MaterialButton to an IntentsItem: the button shows the item's text, and a click starts
 * the item's intents through the host activity. Each setter stores its value, sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits and updates
 * only the views the bits cover. Bit 0x1 tracks the item, 0x2 the host, 0x4 the position and 0x8 a
 * full refresh. The item is also registered as an observable, so its own change notices set bit
 * 0x1.
 */
package app.weather.databinding

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.binding.LayoutBindingBase
import com.google.android.material.button.MaterialButton
import com.belmerix.weather.lib.activity.CustomContentActivity
import app.shadow.IntentsItem
import app.shadow.ViewDelegate
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener

class ActionButtonBinding : LayoutBindingBase, ClickHandler {
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces the value with 0x8
   * before any binding runs.
   */
  var dirtyFlags: Long = -1

  val clickCallback: ClickListener

  val button: MaterialButton

  public constructor(root: View, bindingComponent: DataBindingComponent?) : super(
      bindingComponent, root, 1) {
    val bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)
    this.button = bindings[0] as MaterialButton
    this.button.setTag(null)
    setRootTag(root)
    // listeners
    clickCallback = ClickListener(this, 1)
    invalidateAll()
  }

  override fun onClick(
    sourceLevel: Int,
    `callback`: View?,
  ) {
    // Host, position and actionModel are read at click time, so a click uses the values last set
    // even if no rebind has run since.
    val viewModel = host as ViewDelegate?
    val position = this.position as Int?
    val model = actionModel as IntentsItem?

    if (viewModel != null && model != null) {
      // When both host and item are present, a null position throws here and no intents are
      // started.
      position!!
      // The host must be a CustomContentActivity; any other ViewDelegate makes this cast throw.
      val context: Context = viewModel as CustomContentActivity
      context.startActivities(model.intents)
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    // The bits are copied and zeroed under the lock. A setter that runs during this pass leaves
    // its bit for the next pass, so the change is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var model = actionModel as IntentsItem?
    var modelText: String? = null
    // Mask 0x9 means the item changed or a full refresh is due; with a null item the button text
    // is set to null.
    if (dirtyFlags and 0x9L != 0L) {
      if (model != null) {
        // read model.text
        modelText = model.text
      }
    }
    // The listener object never changes, so it is attached only on a full refresh, which the
    // constructor requests.
    if (dirtyFlags and 0x8L != 0L) {
      this.button.setOnClickListener(clickCallback)
    }
    if (dirtyFlags and 0x9L != 0L) {
      TextViewBindingAdapter.setText(this.button, modelText)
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
    // Ids 5, 7 and 6 select host, position and item; any other id returns false. Bits 0x2 and 0x4
    // fall outside the 0x9 and 0x8 masks, so a host or position change alone updates no view.
    if (5 == variableId) {
      this.host = variable as ViewDelegate?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
      }
      notifyPropertyChanged(5)
      super.requestRebind()
    } else if (7 == variableId) {
      setPosition(variable as Int?)
    } else if (6 == variableId) {
      setActionModel(variable as IntentsItem?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  public fun setPosition(position: Int?) {
    this.position = position
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x4L
    }
    notifyPropertyChanged(7)
    super.requestRebind()
  }

  public fun setActionModel(actionModel: IntentsItem?) {
    // Registering slot 0 routes the item's change notices to onFieldChange with localFieldId 0,
    // and it replaces any earlier item held in that slot.
    updateRegistration(0, actionModel)
    this.actionModel = actionModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(6)
    super.requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int,
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeActionModel(`object` as IntentsItem?, fieldId)
      }
    }
    return false
  }

  private fun onChangeActionModel(
    ActionModel: IntentsItem?,
    fieldId: Int,
  ): Boolean {
    // Only a notice with field id 0, the whole-object change in data binding, marks the item
    // dirty. Returning true lets the base class schedule a rebind; any other field id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
          }
      return true
    }
    return false
  }
}
