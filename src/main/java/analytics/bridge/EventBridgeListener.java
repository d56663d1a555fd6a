/*
 * Turns each measurement event into a bundle holding the event's name, timestamp and parameters,
 * and passes it to the bridge's sink with code 3.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventBridgeListener implements AppMeasurementSdk.OnEventListener
{
    public final EventBridge eventBridge;

    public EventBridgeListener(EventBridge eventBridge)
    {
        this.eventBridge = eventBridge;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long timestamp) {
        // Events with a null first argument, or whose name is in EventNames.reservedNames, are
        // dropped and never reach the sink.
        if (str == null || EventNames.reservedNames.contains(str2)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putString("name", str2);
        eventBundle.putLong("timestampInMillis", timestamp);
        eventBundle.putBundle("params", bundle);
        eventBridge.sink.onMessageTriggered(3, eventBundle);
    }
}
