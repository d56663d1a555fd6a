// Stand-in for the database helper of the OneSignal SDK (obfuscated name J1_2; not served by the
// registry), which keeps the cached outcome events. The app only passes it on.
package com.onesignal;

public class J1_2 {
}
