// Stand-in for CustomTabActivity of the Facebook SDK (not served by the registry): the screen a
// browser custom tab returns to after a Facebook login. The stand-in has no Facebook login.
package com.facebook;

import android.app.Activity;

public class CustomTabActivity extends Activity {
}
