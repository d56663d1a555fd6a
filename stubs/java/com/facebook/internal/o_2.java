// Stand-in for the feature list of the Facebook SDK's FeatureManager (obfuscated name o_2; not
// served by the registry). Written from the app's calls: each feature has a code c, and Unknown
// stands for a code that names no feature.
package com.facebook.internal;

public enum o_2 {
    Unknown(-1),
    AAM(1),
    RestrictiveDataFiltering(2),
    PrivacyProtection(3),
    EventDeactivation(4),
    IapLogging(5),
    CloudBridge(6);

    public final int c;

    o_2(int code) {
        this.c = code;
    }
}
