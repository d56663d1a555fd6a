// Stand-in for AdViewParentApi of Facebook Audience Network, which is not served: what a banner
// ad view passes on to its parent implementation.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
