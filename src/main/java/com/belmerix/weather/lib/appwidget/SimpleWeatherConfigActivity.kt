/*
 * Sets up a simple weather widget by giving the shared base configuration activity this provider
 * and key prefix.
 */
package com.belmerix.weather.lib.appwidget

import app.locations.BaseWeatherConfigActivity

class SimpleWeatherConfigActivity: BaseWeatherConfigActivity() {
    override fun getWidgetProviderClass(): Class<*> = SimpleWeatherWidgetProvider::class.java

    override fun getWidgetPreferenceKey(mAppWidgetId: Int): String {
        return "appwidget_simple_weather_" + mAppWidgetId;
    }
}
