// Stand-in for CustomTabMainActivity of the Facebook SDK (not served by the registry): opens a
// browser custom tab for a Facebook login. Written from the app's calls: j is the action of the
// intent that refreshes it, h the extra carrying the address. The stand-in has no Facebook login.
package com.facebook;

import android.app.Activity;

public class CustomTabMainActivity extends Activity {
    public static final String j = CustomTabMainActivity.class.getSimpleName() + ".action_refresh";
    public static final String h = CustomTabMainActivity.class.getSimpleName() + ".extra_url";
}
