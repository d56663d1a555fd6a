/*
 * Activity-scoped component that holds the app and activity components, a ForecastNavigator, a
 * FirebaseReceiverRegistry and the Activity, and implements the entry-point interfaces of the
 * location, splash, forecast, alerts, news, storms and widget screens. Its only method,
 * createSubcomponent, builds a child on each call. The child is a map keyed by twelve view-model
 * class names, wrapped in a MapProvider, plus a ResultHolder that carries the app and activity
 * components. Nothing is cached, so two calls return distinct holders with equal contents.
 */
package app.di;

import android.app.Activity;

import app.data2.ResultHolder;

import app.location2.LocationSelectComponent;
import app.location2.PlacesOverlayComponent;

import app.splash.SplashComponent;

import weather.forecast.ui.CustomContentComponent;
import weather.forecast.ui.ForecastPushComponent;
import weather.forecast.ui.LocationPreviewComponent;

import app.weather.forecast.ui.ForecastClickListener;
import app.weather.forecast.ui.ForecastViewListener;

import app.alerts.WeatherAlertsComponent;

import app.weather.map.AppComponentHolder;

import app.news.WeatherNewsComponent;

import app.storms.StormComponent;
import app.storms.StormsHost;

import app.widget.ExtendedWeatherComponent;
import app.widget.ShortcutWeatherComponent;
import app.widget.SimpleWeatherComponent;

import collect.BuiltMap;
import collect.WorkerFactoryMapBuilder;

import inject.MapProvider;

import injection.Injectable;

import lifecycle.SubcomponentFactory;
import lifecycle.SubcomponentHolder;

import managers.ActivityCallbacks;

import platform.FirebaseReceiverRegistry;
import platform.ForecastNavigator;

public final class AppComponent
        implements LocationSelectComponent, PlacesOverlayComponent, SplashComponent, CustomContentComponent,
        ForecastPushComponent, LocationPreviewComponent, ForecastViewListener, ForecastClickListener,
        WeatherAlertsComponent, AppComponentHolder, WeatherNewsComponent, StormComponent, StormsHost,
        ExtendedWeatherComponent, ShortcutWeatherComponent, SimpleWeatherComponent, SubcomponentFactory,
        ActivityCallbacks, Injectable {

    public final AppComponent self = this;
    public final AppComponent2 appModule;
    public final ActivityComponent activityModule;
    public final ForecastNavigator lifecycleOwner;
    public final Activity activity;
    public final FirebaseReceiverRegistry viewModelFactory;

    /**
     * Parameter order puts viewModelFactory before activity, unlike the field declarations, so
     * callers must follow this order.
     */
    public AppComponent(
            AppComponent2 appModule,
            ActivityComponent activityModule,
            ForecastNavigator lifecycleOwner,
            FirebaseReceiverRegistry viewModelFactory,
            Activity activity) {
        this.appModule = appModule;
        this.activityModule = activityModule;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public final SubcomponentHolder createSubcomponent() {
        // Called with 12, the number of entries put below, and the builder is sized to the same
        // count; adding a key means raising both numbers.
        com.bumptech.glide.d_2.c(12, "expectedSize");
        WorkerFactoryMapBuilder builder = new WorkerFactoryMapBuilder(12);
        // Every key maps to the same Boolean.TRUE, so the map records only which view-model class
        // names are present.
        Boolean successValue = Boolean.TRUE;
        // keys are the class names of the bound view models, in the order of the view-model
        // component's providers (ViewModelFactory.provider0 to provider11)
        builder.put("weather.forecast.ui.ForecastLocationViewModel", successValue);
        builder.put("app.helpers.ContextHelper", successValue);
        builder.put("weather.forecast.ui.ForecastViewModel", successValue);
        builder.put("app.location2.LocationViewModel", successValue);
        builder.put("weather.forecast.ui.ManageLocationsViewModel", successValue);
        builder.put("app.forecast.ui.ForecastViewModel", successValue);
        builder.put("app.viewmodel.RepositoryViewModel", successValue);
        builder.put("alerts.ui.AlertsViewModel", successValue);
        builder.put("app.locations.ConfigViewModel", successValue);
        builder.put("app.news.NewsViewModel", successValue);
        builder.put("app.storms.WeatherStormsViewModel", successValue);
        builder.put("weather.forecast.ui.LocationSearchViewModel", successValue);
        // The map is built only after all twelve puts, and the finished map is wrapped in a
        // MapProvider that becomes the child's first argument.
        BuiltMap map = builder.build();
        MapProvider provider = new MapProvider(map);
        // The holder gets the app component as primary and the activity component as secondary;
        // SubcomponentHolder takes the provider first and this holder second.
        ResultHolder holder = new ResultHolder();
        holder.setPrimary(appModule);
        holder.setSecondary(activityModule);
        return new SubcomponentHolder(provider, holder);
    }

}
