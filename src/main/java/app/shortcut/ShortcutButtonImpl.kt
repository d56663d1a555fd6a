/*
 * Base for shortcut buttons: subclasses give the icon, title and intent, and may override the null
 * badge and the zero background.
 */
package app.shortcut

import android.content.Intent
import com.belmerix.weather.lib.activity.CustomContentActivity

// Base for shortcut buttons; equal when class, icon and title match.
abstract class ShortcutButtonImpl {
    abstract fun getIconResId(): Int

    abstract fun createIntent(context: CustomContentActivity): Intent

    abstract fun getTitleResId(): Int

    open fun getBadgeCount(): Int? = null

    open fun getBackgroundResId(): Int = 0

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val rhs = obj as ShortcutButtonImpl
        return getIconResId() == rhs.getIconResId() &&
                getTitleResId() == rhs.getTitleResId()
    }

    override fun hashCode(): Int {
        // Hashes by class only, which stays consistent with equals because equal buttons always
        // share a class.
        return javaClass.hashCode()
    }
}
