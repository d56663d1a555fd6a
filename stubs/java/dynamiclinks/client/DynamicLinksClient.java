// Stand-in for the Play services client of Firebase Dynamic Links (not served by the registry).
// Written from the app's call (DynamicLinksClientBuilder.buildClient): a GmsClient that binds the
// Dynamic Links service and talks to it through a DynamicLinksProxy. Play services is not on these
// machines, so no service answers; the action and descriptor name the app's own interface.
package dynamiclinks.client;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class DynamicLinksClient extends GmsClient<DynamicLinksService> {

    public DynamicLinksClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, serviceId, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected String getStartServiceAction() {
        return DynamicLinksService.class.getName() + ".START";
    }

    @Override
    protected String getServiceDescriptor() {
        return DynamicLinksService.class.getName();
    }

    @Override
    protected DynamicLinksService createServiceInterface(IBinder binder) {
        DynamicLinksProxy proxy = new DynamicLinksProxy();
        proxy.remote = binder;
        return proxy;
    }
}
