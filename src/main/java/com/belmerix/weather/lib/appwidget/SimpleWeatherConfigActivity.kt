package com.belmerix.weather.lib.appwidget

import app.locations.BaseWeatherConfigActivity

class SimpleWeatherConfigActivity: BaseWeatherConfigActivity() {
    override val widgetProviderClass: Class<*>
        get() = SimpleWeatherWidgetProvider::class.java

    /**
     * Widget 42 gives "appwidget_simple_weather_42"; the provider strips these 25 characters.
     */
    override fun prefAppWidgetPrefix(mAppWidgetId: Int): String {
        return "appwidget_simple_weather_" + mAppWidgetId;
    }
}
