/*
 * Binds a ShortcutButtonView to a ButtonItem. The view's label, icon, icon background, tint and
 * badge come from the item's button, and a click logs an event and opens the button's intent
 * through ActivityOpenAdActivity. Setters store item, settingsModel and position, set dirty bits
 * 0x2, 0x1 and 0x4, and request a rebind; the model is observed in slot 0. executeBindings uses
 * further local bits, from 0x10 to 0x800, to record which resource ids are non-zero and should be
 * resolved. It then writes all views together on a model change or full refresh.
 */
package app.weather.databinding

import analytics.logEvent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.view.ShortcutButtonView
import app.shadow.ViewDelegateExtended
import app.weather.items.ButtonItem
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener

class ShortcutButtonBinding : PagerItemBinding, ClickHandler {
  var dirtyFlags: Long = -1

  val clickCallback: ClickListener

  val shortcutView: ShortcutButtonView

  public constructor(root: View, bindingComponent: DataBindingComponent?) : super(bindingComponent,
      root, 1) {
    val bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)
    this.shortcutView = bindings[0] as ShortcutButtonView
    this.shortcutView.setTag(null)
    setRootTag(root)
    // listeners
    clickCallback = ClickListener(this, 1)
    invalidateAll()
  }

  override fun onClick(
    sourceLevel: Int,
    `callback`: View?,
  ) {
    // The item is the host here and must be a CustomContentActivity; settingsModel carries the
    // button.
    val viewModel = item
    val position = this.position
    val model = settingsModel

    if (viewModel != null && model != null) {
      // With host and model present, a null position throws before any event is logged.
      val index: Int = position!!
      val activity = viewModel as CustomContentActivity
      val shortcut = model.button
      val intent = shortcut.createIntent(activity)
      // An intent with no component logs an empty key; at position 2 the event carries "position"
      // set to "2".
      val shortClassName = intent.component?.shortClassName
      activity.logEvent("launch_shortcut",
          mapOf("key" to (shortClassName ?: ""), "position" to index.toString()))
      // The title passed on is the button's title string, resolved from its resource id.
      ActivityOpenAdActivity.start(activity, intent, title = activity.getString(shortcut.getTitleResId()))
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    var model = settingsModel
    var badgeColor = 0
    var badgeCount: Int? = null
    var background: Drawable? = null
    var titleResId = 0
    var iconResId = 0
    var tintColorResId = 0
    var badgeColorResId = 0
    var hasTitle = false
    var hasIcon = false
    var hasTint = false
    var hasBadgeColor = false
    // On a model change or full refresh, a null model or button leaves every resource id at 0, so
    // every view below is cleared.
    if (dirtyFlags and 0x9L != 0L) {
      val shortcut = model?.button
      var backgroundResId = 0
      if (shortcut != null) {
        titleResId = shortcut.getTitleResId()
        iconResId = shortcut.getIconResId()
        // The badge color id comes from getBackgroundResId, while the icon background uses the
        // fixed id below whenever a button exists.
        badgeColorResId = shortcut.getBackgroundResId()
        badgeCount = shortcut.getBadgeCount()
        backgroundResId = 2131231663
        // The tint is white for any present button.
        tintColorResId = android.R.color.white
      }
      hasTitle = titleResId != 0
      hasIcon = iconResId != 0
      background = if (backgroundResId != 0) ContextCompat.getDrawable(this.root.context, backgroundResId) else null
      hasTint = tintColorResId != 0
      hasBadgeColor = badgeColorResId != 0
      // extra flag bits select which resources get resolved below
      dirtyFlags = dirtyFlags or (if (hasTitle) 0x80L else 0x40L)
      dirtyFlags = dirtyFlags or (if (hasIcon) 0x800L else 0x400L)
      dirtyFlags = dirtyFlags or (if (hasTint) 0x200L else 0x100L)
      dirtyFlags = dirtyFlags or (if (hasBadgeColor) 0x20L else 0x10L)
    }
    val context = this.root.context
    // Each lookup runs only when its id is non-zero, because a resource lookup with id 0 throws a
    // not-found exception.
    val badgeColorValue = if (dirtyFlags and 0x20L != 0L) ContextCompat.getColor(context, badgeColorResId) else 0
    var icon: Drawable? = if (dirtyFlags and 0x800L != 0L) ContextCompat.getDrawable(context, iconResId) else null
    var label: String? = if (dirtyFlags and 0x80L != 0L) context.getString(titleResId) else null
    val tintColorValue = if (dirtyFlags and 0x200L != 0L) ContextCompat.getColor(context, tintColorResId) else 0
    val tintColor: Int
    // Without 0x9 none of the paired bits were set, so the values are zeroed here and the write
    // block below is skipped.
    if (dirtyFlags and 0x9L != 0L) {
      if (hasBadgeColor) {
        badgeColor = badgeColorValue
      }
      if (!hasTitle) {
        label = null
      }
      tintColor = if (hasTint) tintColorValue else 0
      if (!hasIcon) {
        icon = null
      }
    } else {
      icon = null
      label = null
      tintColor = 0
    }
    if (dirtyFlags and 0x8L != 0L) {
      shortcutView.setOnClickListener(clickCallback)
    }
    if (dirtyFlags and 0x9L != 0L) {
      // A badge color of 0 gives a fully transparent tint, and a null badge count leaves the badge
      // text empty.
      shortcutView.badge.setBackgroundTintList(ColorStateList.valueOf(badgeColor))
      shortcutView.badge.setText(badgeCount?.toString())
      shortcutView.icon.setImageDrawable(icon)
      shortcutView.icon.setBackground(background)
      ImageViewCompat.setImageTintList(shortcutView.icon, ColorStateList.valueOf(tintColor))
      shortcutView.label.setText(label)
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
    // Ids 5, 6 and 7 route to setItem, setSettingsModel and setPosition; other ids return false.
    if (5 == variableId) {
      setItem(variable as ViewDelegateExtended?)
    } else if (6 == variableId) {
      setSettingsModel(variable as ButtonItem?)
    } else if (7 == variableId) {
      setPosition(variable as Int?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  override fun setItem(item: ViewDelegateExtended?) {
    this.item = item
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x2L
    }
    notifyPropertyChanged(5)
    super.requestRebind()
  }

  override fun setSettingsModel(settingsModel: ButtonItem?) {
    // Re-registering slot 0 moves change notices to the new model. A later notice with field id 0
    // sets bit 0x1 through onChangeButton.
    updateRegistration(0, settingsModel)
    this.settingsModel = settingsModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(6)
    super.requestRebind()
  }

  override fun setPosition(position: Int?) {
    // Bit 0x4 alone changes no view; onClick reads the position when the user taps.
    this.position = position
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
        return onChangeButton(`object` as ButtonItem?, fieldId)
      }
    }
    return false
  }

  private fun onChangeButton(
    Gizmo: ButtonItem?,
    fieldId: Int,
  ): Boolean {
    // Field ids other than 0 return false, so property-level notices from the ButtonItem trigger
    // no rebind.
    if (fieldId == 0) {
      synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
          }
      return true
    }
    return false
  }
}
