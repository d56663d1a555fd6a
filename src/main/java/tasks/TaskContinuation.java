package tasks;

import android.app.Application;

import analytics.FirebaseReceiverRegistry;

import app.di.AppComponent2;
import app.di.modules.AppModule;
import app.geolocation.GeolocationModule;
import app.geolocation.GeolocationSource;
import app.weather.map.WidgetIntents;

import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

/**
 * Supplies the singleton component of the application: the graph is built over the application
 * context and one instance of each module.
 */
public final class TaskContinuation {

    private final Application application;

    public TaskContinuation(Application application) {
        this.application = application;
    }

    public Object get() {
        return new AppComponent2(
                new AppModule(application),
                new CpaOffersApplicationModule(),
                new WidgetIntents(20),
                new GeolocationSource(),
                new GeolocationModule(),
                new FirebaseReceiverRegistry());
    }
}
