/*
 * Application base that owns a ComponentManager, created with a TaskContinuation wrapping this
 * application, and hands out that manager's component through getComponent.
 */
package app.di;

import tasks.TaskContinuation;

import android.app.Application;

import com.belmerix.weather.WeatherApplication;

import injection.ApplicationInjector;

import managers.ComponentManager;

public abstract class BaseWeatherApplication extends Application
        implements ApplicationInjector {

    public boolean injected = false;
    public final ComponentManager componentManager =
            new ComponentManager(new TaskContinuation(this));

    @Override
    public final Object getComponent() {
        return componentManager.getComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag makes this block run once per instance. The casts throw
        // ClassCastException unless the component is an ApplicationComponent and this object a
        // WeatherApplication, and a null component fails at getClass().
        if (!injected) {
            injected = true;
            ApplicationComponent injector =
                    (ApplicationComponent) componentManager.getComponent();
            WeatherApplication application = (WeatherApplication) this;
            // nothing is injected into the application; only the component is checked
            injector.getClass();
        }
        super.onCreate();
    }

}
