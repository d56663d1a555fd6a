package app.di;

import android.app.Activity;

import app.data2.ResultHolder;

import app.location2.LocationCallbacks;
import app.location2.LocationListener;

import app.splash.SplashListener;

import app.weather.forecast.ui.ForecastActions;
import app.weather.forecast.ui.ForecastCallbacks;
import app.weather.forecast.ui.ForecastClickListener;
import app.weather.forecast.ui.ForecastViewListener;
import app.weather.forecast.ui.WeatherListener;

import alerts.ui.AlertsCallbacks;

import app.weather.map.MapCallbacks;

import app.news.NewsCallbacks;

import app.storms.StormCallbacks;
import app.storms.StormListener;

import app.locations.LocationsActions;
import app.locations.LocationsCallbacks;
import app.locations.LocationsListener;

import collect.BuiltMap;
import collect.WorkerFactoryMapBuilder;

import inject.MapProvider;

import injection.Injectable;

import lifecycle.SubcomponentFactory;
import lifecycle.SubcomponentHolder;

import managers.ActivityCallbacks;

import platform.FirebaseReceiverRegistry;
import platform.ForecastNavigator;

/**
 * One object implements every listener and callback interface, so this same instance is handed to
 * all of them.
 */
public final class AppComponent
        implements LocationListener, LocationCallbacks, SplashListener, ForecastCallbacks, WeatherListener,
        ForecastActions, ForecastViewListener, ForecastClickListener, AlertsCallbacks,
        MapCallbacks, NewsCallbacks, StormCallbacks, StormListener, LocationsListener,
        LocationsCallbacks, LocationsActions, SubcomponentFactory, ActivityCallbacks, Injectable {

    public final AppComponent self = this;
    public final AppComponent2 appModule;
    public final ActivityComponent activityModule;
    public final ForecastNavigator lifecycleOwner;
    public final Activity activity;
    public final FirebaseReceiverRegistry viewModelFactory;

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

    /**
     * Builds a fresh map and holder on every call; nothing is cached between calls.
     */
    @Override
    public final SubcomponentHolder createSubcomponent() {
        com.bumptech.glide.d_2.c(12, "expectedSize");
        // The size 12 given here and on the line above matches the twelve entries put below, so
        // keep all three in step when adding a key.
        WorkerFactoryMapBuilder builder = new WorkerFactoryMapBuilder(12);
        // Every key maps to the same TRUE value, so only the presence of a key carries meaning.
        Boolean successValue = Boolean.TRUE;
        // keys are the class names of the bound view models
        builder.put("g4.l", successValue);
        builder.put("r3.a", successValue);
        builder.put("g4.B", successValue);
        builder.put("p3.p", successValue);
        builder.put("g4.N", successValue);
        builder.put("t4.i", successValue);
        builder.put("k3.a", successValue);
        builder.put("i4.k", successValue);
        builder.put("w4.q", successValue);
        builder.put("p4.l", successValue);
        builder.put("v4.u", successValue);
        builder.put("g4.Q", successValue);
        BuiltMap map = builder.build();
        MapProvider provider = new MapProvider(map);
        // The holder carries both the application-level and the activity-level component into the
        // subcomponent.
        ResultHolder holder = new ResultHolder();
        holder.primary = appModule;
        holder.secondary = activityModule;
        return new SubcomponentHolder(provider, holder);
    }

}
