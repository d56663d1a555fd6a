/*
 * Binds a RadarMapItem and a WeatherActionListener onto a card showing a map image, a clickable
 * container and a row of shortcut buttons. Setters record changes as dirty bits (0x1 location, 0x2
 * listener, 0x8 full rebind). executeBindings reloads the map image only when the location
 * changes, and rebinds the shortcuts when either the location or the listener changes. A click on
 * the container goes through a ClickListener into onClick, which opens a map at the item's
 * coordinates.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.databinding.BindingAdapters
import com.belmerix.weather.lib.view.ShortcutButtonsLayout
import app.weather.items.RadarMapItem
import app.weather.map.MapType
import app.weather.map.WidgetIntents
import shortcuts.ShortcutBinder
import weather.forecast.ui.WeatherActionListener

class ShortcutCardBinding private constructor(bindingComponent: DataBindingComponent?, root: View?, bindings: Array<Any?>) : WeatherCardBaseBinding(bindingComponent, root, bindings[2] as ImageView?), ClickHandler {
    var dirtyFlags: Long = -1

    val container: ConstraintLayout

    val shortcutsLayout: ShortcutButtonsLayout

    val clickListener: ClickListener

    /**
     * The four slots hold the card at 0, the container at 1, the map image at 2 and the shortcut
     * buttons at 3.
     */
    constructor(root: View?, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null as ViewDataBinding.IncludedLayouts?, null as SparseIntArray?))

    init {
        (mapImage as ImageView).setTag(null)
        (bindings[0] as MaterialCardView).setTag(null)
        container = bindings[1] as ConstraintLayout
        container.setTag(null)
        shortcutsLayout = bindings[3] as ShortcutButtonsLayout
        shortcutsLayout.setTag(null)
        setRootTag(root)
        clickListener = ClickListener(this, 1)
        // Runs after clickListener exists, because the first pass attaches it to the container.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0.toLong()
        }
    }

    // variable ids: 5 = listener, 6 = location, 7 = position
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids other than 5, 6 and 7 return false, so the caller knows the variable does not belong
        // here.
        var variableSet = true
        if (5 == variableId) {
            listener = variable as WeatherActionListener?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            notifyPropertyChanged(5)
            super.requestRebind()
        } else if (7 == variableId) {
            // Unlike the listener and location, a new position is only stored: it sets no dirty
            // bit and requests no rebind.
            position = variable as Int?
        } else if (6 == variableId) {
            setLocation(variable as RadarMapItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Registers the item under local field 0, so its later catch-all notifications reach
     * onFieldChange and set 0x1 again.
     */
    fun setLocation(Location: RadarMapItem?) {
        updateRegistration(0, Location)
        location = Location
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeLocation(`object` as RadarMapItem?, fieldId)
        }
        return false
    }

    private fun onChangeLocation(Location: RadarMapItem?, fieldId: Int): Boolean {
        // Only fieldId 0, the catch-all id, marks the location dirty; other property ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun onClick(sourceView: Int, view: View?) {
        // Listener and location are read at click time; without either of them, or without
        // coordinates on the item, the click does nothing.
        val listener1 = listener as WeatherActionListener?
        val location3 = location as RadarMapItem?
        if (listener1 != null) {
            if (location3 != null) {
                val location = location3.location ?: return
                val lat = location.lat
                val lon = location.lon
                // The map screen is started from the listener itself, so the listener must also be
                // a CustomContentActivity; any other type makes this cast throw
                // ClassCastException.
                val activity = listener1 as CustomContentActivity
                val intent = WidgetIntents.createMapIntent(activity, lat, lon, MapType.DEFAULT)
                activity.startActivity(intent)
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlagsState: Long
        synchronized(this) {
            dirtyFlagsState = dirtyFlags
            dirtyFlags = 0
        }
        val listener1 = listener as WeatherActionListener?
        val location2 = location as RadarMapItem?
        var mapUrlLocation: String? = null
        // 0xb combines the location, listener and full-rebind bits. Example: setting the listener
        // alone gives 0x2, so layers are read and the shortcuts rebound, but 0x2 and 0x9 is zero,
        // so mapUrlLocation stays null and the image is left untouched.
        val layers = if ((dirtyFlagsState and 0xbL) != 0.toLong()) {
            mapUrlLocation = if ((dirtyFlagsState and 0x9L) != 0.toLong() && location2 != null) {
                location2.mapUrl
            } else {
                null
            }
            location2?.layers
        } else {
            null
        }
        // Only location or full-rebind bits reach this block, so a listener change never reloads
        // the map image.
        if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
            BindingAdapters.bindImageUri(this.mapImage as ImageView, mapUrlLocation)
        }
        if ((dirtyFlagsState and 0x8L) != 0.toLong()) {
            this.container.setOnClickListener(clickListener)
        }
        // With a null location, layers is null and bindShortcuts still receives the current
        // listener.
        if ((dirtyFlagsState and 0xbL) != 0.toLong()) {
            ShortcutBinder.bindShortcuts(this.shortcutsLayout, layers, listener1)
        }
    }
}
