package listeners

import android.content.ComponentName
import com.belmerix.weather.lib.activity.settings.AppWidgetsPreviewActivity
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider

/**
 * Tap on a card of the widget gallery: asks to pin the card's widget. Index 0 is the Extended
 * widget, 1 the Simple one, 2 the Shortcut one, in the order the cards are added.
 */
class CardClickListener(
    private val activity: AppWidgetsPreviewActivity,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        val provider = when (index) {
            0 -> ExtendedWeatherWidgetProvider::class.java
            1 -> SimpleWeatherWidgetProvider::class.java
            else -> ShortcutWeatherWidgetProvider::class.java
        }
        AppWidgetsPreviewActivity.requestPinAppWidget(activity, ComponentName(activity, provider))
    }
}
