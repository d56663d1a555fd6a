/*
 * Forwards measurement events from an AppMeasurementSdk to a connector listener. The constructor
 * stores sink before registering the EventBridgeListener, which reads sink back from this object
 * on each event.
 */
package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

public final class EventBridge
{
    public final AnalyticsConnectorListener sink;

    public EventBridge(AppMeasurementSdk appSdk, AnalyticsConnectorListener sink)
    {
        this.sink = sink;
        appSdk.registerOnMeasurementEventListener(new EventBridgeListener(this));
    }
}
