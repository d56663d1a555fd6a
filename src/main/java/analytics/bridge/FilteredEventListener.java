/*
 * Passes on only the events whose name is in the filter's allowedEvents. For each one it sends the
 * bridge a bundle holding just the name, under the key "events", with code 2.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgo;

import java.util.HashSet;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener
{
    public final EventFilter filter;

    public FilteredEventListener(EventFilter filter)
    {
        this.filter = filter;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j)
    {
        EventFilter filter = this.filter;
        if (!filter.allowedEvents.contains(str2)) {
            return;
        }
        Bundle bundle2 = new Bundle();
        HashSet hashSet = EventNames.reservedNames;
        // The result of zzgo.zza is sent when it is non-null; otherwise the raw event name is sent
        // unchanged.
        String str4 = zzgo.zza(str2);
        if (str4 == null) {
            str4 = str2;
        }
        bundle2.putString("events", str4);
        filter.bridge.onMessageTriggered(2, bundle2);
    }
}
