/*
 * Supplies the base widget config activity with the extended weather provider class and a
 * per-widget preference key from its prefix and id.
 */
package com.belmerix.weather.lib.appwidget

import util.MathUtils2
import widgetconfig.BaseWidgetConfigActivity

class ExtendedWeatherConfigActivity : BaseWidgetConfigActivity() {

  override fun getWidgetProviderClass(): Class<*> = ExtendedWeatherWidgetProvider::class.java

  override fun getWidgetPreferenceKey(appWidgetId: Int): String = MathUtils2.keyWithId(
    "appwidget_extended_weather_",
    appWidgetId
  )
}
