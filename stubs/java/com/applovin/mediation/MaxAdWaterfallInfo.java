// Stand-in for MaxAdWaterfallInfo of the AppLovin MAX SDK, which is not served: the stand-in has a
// single placeholder "network", so the waterfall is one step with the time the load took.
package com.applovin.mediation;

public class MaxAdWaterfallInfo {

    private final long latencyMillis;

    public MaxAdWaterfallInfo(long latencyMillis) {
        this.latencyMillis = latencyMillis;
    }

    public String getName() {
        return "placeholder";
    }

    public String getTestName() {
        return "";
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
