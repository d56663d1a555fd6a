// Stand-in for the ad web view of Amazon APS (obfuscated name f_2), which is not served: a plain
// WebView. The stand-in serves no APS ads, so a touch on it is never an ad click.
package com.amazon.aps.ads.util.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class f_2 extends WebView {

    public f_2(Context context) {
        super(context);
    }

    public boolean detectAdClick(MotionEvent event) {
        return false;
    }

    /** Runs the script in the view and hands its result to the callback. */
    public static void a(f_2 view, String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }
}
