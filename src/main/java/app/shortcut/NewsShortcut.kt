/*
 * Fixed shortcut with the default badge and background that opens the news screen; every instance
 * equals every other under the base equality.
 */
package app.shortcut

import android.content.Intent
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity

class NewsShortcut : ShortcutButtonImpl() {

    override fun getTitleResId(): Int = 2131886728

    override fun getIconResId(): Int = 2131231176

    override fun createIntent(context: CustomContentActivity): Intent {
        return WeatherNewsActivity.createIntent(context)
    }
}
