// Stand-in for ApsInterstitialActivity of Amazon APS, which is not served: the screen APS shows its
// interstitials in. The stand-in serves no APS ads, so it is never started; only its type is used.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
}
