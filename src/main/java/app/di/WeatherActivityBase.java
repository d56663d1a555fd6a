/*
 * Abstract type with no members that gathers the application component interface with the worker,
 * widget, screen, view and receiver injection interfaces, so that one implementing class serves as
 * injector for all of them.
 */
package app.di;

import com.belmerix.launcher3.app.WorkManagerInitializer;
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider;
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider;
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider;

import injection.Injectable;

import managers.ReceiverInjector;

import screens.ScreenCallbacks;

import views.ViewInjector;

public abstract class WeatherActivityBase
        implements WorkManagerInitializer.WorkerEntryPoint, ApplicationComponent, ExtendedWeatherWidgetProvider.WidgetMarker, ShortcutWeatherWidgetProvider.WidgetMarker, SimpleWeatherWidgetProvider.WidgetMarker, ScreenCallbacks, ViewInjector, ReceiverInjector, Injectable {
}
