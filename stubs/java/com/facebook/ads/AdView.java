// Stand-in for AdView of Facebook Audience Network, which is not served: a banner ad view. The
// stand-in serves no Audience Network ads, so it stays an empty layout.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Runs the view's own configuration change handling (for the parent implementation). */
    public static void access$001(AdView view, Configuration configuration) {
        view.onConfigurationChanged(configuration);
    }
}
