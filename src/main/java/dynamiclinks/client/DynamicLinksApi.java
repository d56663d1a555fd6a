/*
 * GoogleApi subclass for Dynamic Links. The shared API descriptor is built once when the class
 * loads, pairing DynamicLinksClientBuilder, which creates the client, with a fresh client key.
 */
package dynamiclinks.client;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksApi extends GoogleApi {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        DynamicLinksClientBuilder dynamicLinksClientBuilder = new DynamicLinksClientBuilder();
        API = new Api("DynamicLinks.API", dynamicLinksClientBuilder, clientKey);
    }

    public DynamicLinksApi(Context context, Api api, Api.ApiOptions apiOptions, GoogleApi.Settings settings) {
        super(context, api, apiOptions, settings);
    }
}
