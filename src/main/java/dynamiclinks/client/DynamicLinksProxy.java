/*
 * Service wrapper whose asBinder returns the remote field, null until set.
 */
package dynamiclinks.client;

import android.os.IBinder;

public final class DynamicLinksProxy implements DynamicLinksService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
