/*
 * Supplies the base shortcut config activity with the shortcut weather provider class and a
 * per-widget preference key from its prefix and id.
 */
package com.belmerix.weather.lib.appwidget

import util.MathUtils2
import widgetconfig.BaseShortcutConfigActivity

class ShortcutWeatherConfigActivity : BaseShortcutConfigActivity() {

  override fun getWidgetProviderClass(): Class<*> = ShortcutWeatherWidgetProvider::class.java

  override fun getWidgetPreferenceKey(appWidgetId: Int): String = MathUtils2.keyWithId(
    "appwidget_shortcut_weather_",
    appWidgetId
  )
}
