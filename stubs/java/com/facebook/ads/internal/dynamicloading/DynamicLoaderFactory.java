// Stand-in for DynamicLoaderFactory of Facebook Audience Network (not served by the registry): makes
// the SDK's view APIs. The stand-in serves no ads: its media view API shows nothing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {

    /** Makes the APIs behind the SDK's views. */
    public interface DynamicLoader {
        MediaView.MediaViewApi createMediaViewApi();
    }

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return () -> (params, view) -> {
        };
    }
}
