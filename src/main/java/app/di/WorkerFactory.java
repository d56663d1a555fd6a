/*
 * Creates WorkManager workers for Hilt's assisted worker factory. The workerId fixed at
 * construction picks one of twelve worker classes, and create passes the context and parameters
 * plus any dependencies taken from the CoreProvider's component. Dependencies come either from
 * AppComponent2 factory methods that take the component, or from numbered providers whose results
 * are cast to the needed type. Because workerId is final, one instance always creates the same
 * worker type.
 */
package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.weather.api.WeatherRepository;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.launcher3.config.ServerValuesWorker;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.spoco.push.MobileWebPushWorker;
import com.belmerix.weather.lib.worker.ClearPreferenceWorker;
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker;
import com.belmerix.weather.lib.worker.EnticementEveningWorker;
import com.belmerix.weather.lib.worker.EnticementMorningWorker;
import com.belmerix.weather.lib.worker.ForecastAlertWorker;
import com.belmerix.weather.lib.worker.ForecastChangeWorker;
import com.belmerix.weather.lib.worker.ForecastSyncWorker;

import offer.cache.OfferImageCache;

public final class WorkerFactory implements WorkerAssistedFactory {

    /**
     * Ids 0 to 10 select a specific worker; every other value, negatives included, falls to the
     * default branch.
     */
    public final int workerId;
    public final CoreProvider module;

    public WorkerFactory(CoreProvider module, int workerId) {
        this.workerId = workerId;
        this.module = module;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters params) {
        // Example: workerId 5 yields a CpaOffersSyncWorker with the database from provider2 and
        // the image cache from provider4, while workerId 42 yields a ForecastSyncWorker.
        switch (workerId) {
            // Ids 0, 1 and 3 need nothing beyond the context and parameters.
            case 0:
                return new MobileWebPushWorker(context, params);
            case 1:
                return new ServerValuesWorker(context, params);
            case 2:
                // Dependencies are fetched from module.getComponent() on every call. Each cast throws
                // ClassCastException if its provider returns another type.
                return new WeatherService(context, params,
                        AppComponent2.createLocationManager(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
            case 3:
                return new ClearPreferenceWorker(context, params);
            case 4:
                // Both CPA workers take the CpaOfferDatabase from provider2; only the sync worker
                // also needs the image cache from provider4.
                return new CpaOfferInstalledWorker(context, params,
                        (CpaOfferDatabase) module.getComponent().getProvider2().get());
            case 5:
                return new CpaOffersSyncWorker(context, params,
                        (CpaOfferDatabase) module.getComponent().getProvider2().get(),
                        (OfferImageCache) module.getComponent().getProvider4().get());
            case 6:
                return new CurrentLocationForecastSyncWorker(context, params,
                        AppComponent2.createRepository(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
            case 7:
                return new EnticementEveningWorker(context, params,
                        AppComponent2.createLocationManager(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
            case 8:
                return new EnticementMorningWorker(context, params,
                        AppComponent2.createLocationManager(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
            case 9:
                // The alert worker and the default branch are the only ones given the forecast
                // location and forecast DAOs.
                return new ForecastAlertWorker(context, params,
                        AppComponent2.createRepository(module.getComponent()),
                        AppComponent2.createForecastLocationDao(module.getComponent()),
                        AppComponent2.createForecastDao(module.getComponent()));
            case 10:
                return new ForecastChangeWorker(context, params,
                        AppComponent2.createRepository(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
            default:
                // The default branch passes all five dependencies and so calls getComponent five
                // times for one worker.
                return new ForecastSyncWorker(context, params,
                        AppComponent2.createLocationManager(module.getComponent()),
                        AppComponent2.createRepository(module.getComponent()),
                        AppComponent2.createForecastLocationDao(module.getComponent()),
                        AppComponent2.createForecastDao(module.getComponent()),
                        (WeatherRepository) module.getComponent().getProvider7().get());
        }
    }

}
