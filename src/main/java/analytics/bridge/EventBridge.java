package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.FieldDescriptorBuilder;

public final class EventBridge
{
    public final FieldDescriptorBuilder sink;

    public EventBridge(AppMeasurementSdk appSdk, FieldDescriptorBuilder sink)
    {
        this.sink = sink;
        appSdk.registerOnMeasurementEventListener(new EventBridgeListener(this));
    }
}
