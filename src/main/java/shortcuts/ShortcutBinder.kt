package shortcuts

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.shadow.ViewDelegateExtended
import app.shortcut.ShortcutButtonImpl
import app.weather.R
import app.weather.items.ButtonItem
import com.belmerix.weather.lib.view.ShortcutButtonsLayout

/**
 * Fills a row of shortcut buttons (item_linear_shortcut_buttons, the live-maps card) from a list of
 * shortcuts.
 */
object ShortcutBinder {

    /**
     * Replaces the layout's buttons with one item_linear_shortcut_buttons_item per shortcut, in list
     * order and of equal width. Each button is bound like a list row: variable 5 the listener that
     * opens it, 6 its ButtonItem and 7 its position. A null list leaves the layout empty.
     */
    @JvmStatic
    fun bindShortcuts(layout: ShortcutButtonsLayout, buttons: List<ShortcutButtonImpl>?, listener: ViewDelegateExtended?) {
        layout.removeAllViews()
        val inflater = LayoutInflater.from(layout.context)
        buttons?.forEachIndexed { position, button ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                R.layout.item_linear_shortcut_buttons_item, layout, false)
            binding.setVariable(5, listener)
            binding.setVariable(6, ButtonItem(button))
            binding.setVariable(7, position)
            binding.executePendingBindings()
            layout.addView(binding.root, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
