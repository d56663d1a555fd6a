// Stand-in for the binder interface of the Firebase Dynamic Links service (not served by the
// registry). Written from the app's classes: DynamicLinksBinder (the service side) and
// DynamicLinksProxy (the client side) implement it; only asBinder is used.
package dynamiclinks.client;

import android.os.IInterface;

public interface DynamicLinksService extends IInterface {
}
