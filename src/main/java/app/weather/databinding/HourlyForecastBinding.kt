/*
 * Binds a CurrentConditionsItem to a card that holds a RecyclerView of hourly items, a summary
 * text and a button, and also stores a WeatherActionListener and a badge count. Setters mark dirty
 * bits (0x1 item model, 0x2 listener, 0x4 badge count, 0x8 full rebind) and request a rebind.
 * executeBindings takes and clears those bits under the lock and updates views only for the model
 * and full-rebind bits. Button clicks come back through a ClickListener with id 1 into onClick.
 */
package app.weather.databinding

import app.adapter.ItemAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.weather.items.CurrentConditionsItem
import weather.forecast.ui.WeatherActionListener

class HourlyForecastBinding private constructor(bindingComponent: DataBindingComponent?, root: View?, bindings: Array<Any?>) : ForecastListBinding2(bindingComponent, root, bindings[2] as RecyclerView?, bindings[1] as TextView?), ClickHandler {
    var dirtyFlags: Long = -1

    val hourlyButton: MaterialButton

    val clickListener: ClickListener
    /**
     * mapBindings fills a four-slot array with no id-only views: the card at 0, the TextView and
     * RecyclerView handed to the parent at 1 and 2, and the button at 3.
     */
    constructor(root: View?, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null as ViewDataBinding.IncludedLayouts?, null as SparseIntArray?))

    init {
        (bindings[0] as MaterialCardView).setTag(null)
        hourlyButton = bindings[3] as MaterialButton
        hourlyButton.setTag(null)
        recyclerView.setTag(null)
        emptyText.setTag(null)
        setRootTag(root)
        // Created before invalidateAll, so the first scheduled pass has a listener to attach to
        // the button.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Leaves only 0x8 pending; since 0x8 is inside the 0x9 mask, a full rebind also reruns the
     * model section.
     */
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

    // variable ids: 5 = listener, 6 = item model, 7 = badge count
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids other than 5, 6 and 7 return false, so the caller knows this layout has no such
        // variable.
        var variableSet = true
        if (6 == variableId) {
            // Registering under local field 0 sends the item's later change notifications to
            // onFieldChange.
            val ItemModel = variable as CurrentConditionsItem?
            updateRegistration(0, ItemModel)
            itemModel = ItemModel
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(6)
            super.requestRebind()
        } else if (5 == variableId) {
            setListener(variable as WeatherActionListener?)
        } else if (7 == variableId) {
            setBadgeCount(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setListener(listener: WeatherActionListener?) {
        presenter = listener
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Stores the count that onClick reads and marks bit 0x4, which executeBindings does not test,
     * so no view changes because of it.
     */
    fun setBadgeCount(BadgeCount: Int?) {
        this.badgeCount = BadgeCount
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeItemModel(`object` as CurrentConditionsItem?, fieldId)
        }
        return false
    }

    private fun onChangeItemModel(ItemModel: CurrentConditionsItem?, fieldId: Int): Boolean {
        // Only fieldId 0, the catch-all id, marks the model dirty; other property ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * A click only checks the badge count. With a listener set, a null count returns early;
     * otherwise nothing happens.
     */
    override fun onClick(sourceView: Int, view: View?) {
        val count = badgeCount
        val listener = presenter
        if (listener != null) {
            // a click before the badge count is set does nothing
            count ?: return
        }
    }

    public override fun executeBindings() {
        var dirtyFlagsState: Long
        // Taking and zeroing the flags in one lock lets a setter that runs during this pass
        // schedule its own later pass.
        synchronized(this) {
            dirtyFlagsState = dirtyFlags
            dirtyFlags = 0
        }
        val itemModel1 = itemModel
        var summary: String? = null
        var adapter: ItemAdapter? = null
        val conditionsVisibility: Int
        if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
            // Each model change builds a new ItemAdapter loaded with hourlyItems, which then
            // replaces the RecyclerView's adapter; with a null model both adapter and summary stay
            // null, so the list loses its adapter and the text is set to null.
            if (itemModel1 != null) {
                summary = itemModel1.summary
                adapter = ItemAdapter(null)
                adapter.setItems(itemModel1.hourlyItems)
            }

            if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
                dirtyFlagsState = dirtyFlagsState or 0x10
            }
            // Whenever the model bits are set, the button is hidden with View.GONE.
            conditionsVisibility = View.GONE
        } else {
            conditionsVisibility = 0
        }
        // Example: a fresh binding has flags 0x8, so the click listener is attached once; later
        // snapshots of 0x1 from model changes skip this block.
        if ((dirtyFlagsState and 0x8L) != 0.toLong()) {
            this.hourlyButton.setOnClickListener(clickListener)
        }
        if ((dirtyFlagsState and 0x9L) != 0.toLong()) {
            this.hourlyButton.visibility = (conditionsVisibility)
            this.recyclerView.adapter = adapter
            TextViewBindingAdapter.setText(this.emptyText, summary)
        }
    }
}
