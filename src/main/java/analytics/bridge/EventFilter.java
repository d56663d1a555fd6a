/*
 * Pairs a set of event names with the listener that receives matching events. The constructor
 * registers a FilteredEventListener, which checks allowedEvents on every event.
 */
package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

public final class EventFilter
{
    public final AnalyticsConnectorListener bridge;
    /**
     * This set starts empty, so no event passes until names are added to it.
     */
    public final HashSet allowedEvents;

    public EventFilter(AppMeasurementSdk appSdk, AnalyticsConnectorListener bridge)
    {
        this.bridge = bridge;
        appSdk.registerOnMeasurementEventListener(new FilteredEventListener(this));
        this.allowedEvents = new HashSet<>();
    }
}
