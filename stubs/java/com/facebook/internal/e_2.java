// Stand-in for the activity-result callback of the Facebook SDK (obfuscated name e_2), which is not
// served: told the result code and data of the request it was registered for.
package com.facebook.internal;

import android.content.Intent;

public interface e_2 {
    boolean a(int resultCode, Intent data);
}
