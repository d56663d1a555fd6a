package analytics.bridge;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import connector.FieldDescriptorBuilder;

public final class EventFilter
{
    public final FieldDescriptorBuilder bridge;
    public final HashSet allowedEvents;

    public EventFilter(AppMeasurementSdk appSdk, FieldDescriptorBuilder bridge)
    {
        this.bridge = bridge;
        appSdk.registerOnMeasurementEventListener(new FilteredEventListener(this));
        this.allowedEvents = new HashSet<>();
    }
}
