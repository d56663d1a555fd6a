/*
 * Creates DynamicLinksClient instances for the Dynamic Links API, passing through context, looper,
 * settings and both connection callbacks.
 */
package dynamiclinks.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class DynamicLinksClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Options must be NoOptions; any other options object fails here with ClassCastException.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) obj;
        return new DynamicLinksClient(context, looper, 131, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
