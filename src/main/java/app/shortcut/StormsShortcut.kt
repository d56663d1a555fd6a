/*
 * Shortcut that opens the storms screen and shows stormId as its badge number; equality ignores
 * stormId, since only class, icon and title are compared.
 */
package app.shortcut

import android.content.Intent
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.storms.WeatherStormsActivity

class StormsShortcut(
    val stormId: Int
) : ShortcutButtonImpl() {

    override fun getBadgeCount(): Int? = stormId

    override fun getTitleResId(): Int = 2131886555

    override fun getBackgroundResId(): Int = 2131100567

    override fun getIconResId(): Int = 2131231137

    override fun createIntent(context: CustomContentActivity): Intent {
        return WeatherStormsActivity.createIntent(context)
    }
}
