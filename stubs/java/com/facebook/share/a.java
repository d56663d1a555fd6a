// Stand-in for the device-state class of the OneSignal SDK (not served by the registry), which R8
// placed under the obfuscated name com.facebook.share.a: built from the SDK's subscription,
// permission, email and SMS states; a is the push user id, null while nothing is subscribed.
package com.facebook.share;

public class a {

    /** The push user id; null without a subscription. */
    public final String a;

    public a(Object subscriptionState, Object permissionState, Object emailState, Object smsState) {
        this.a = null;
    }
}
