/*
 * Abstract Binder that is also typed as a DynamicLinksService.
 */
package dynamiclinks.client;

import android.os.Binder;

public abstract class DynamicLinksBinder extends Binder implements DynamicLinksService {
    public static final int DEFAULT_TRANSACTION = 0;
}
