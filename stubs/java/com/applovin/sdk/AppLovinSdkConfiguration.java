// Stand-in for AppLovinSdkConfiguration of the AppLovin MAX SDK, which is not served: the result of
// an initialization; the app only passes it on.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
