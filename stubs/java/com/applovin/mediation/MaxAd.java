// Stand-in for MaxAd of the AppLovin MAX SDK, which is not served: a plain placeholder ad of one
// ad unit, from the stand-in's own "Placeholder" network. It earns no money, so its revenue is 0.
package com.applovin.mediation;

import java.util.concurrent.atomic.AtomicInteger;

public class MaxAd {

    private static final AtomicInteger sequence = new AtomicInteger();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId;
    private final MaxAdWaterfallInfo waterfall;

    public MaxAd(String adUnitId, MaxAdFormat format, long latencyMillis) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.creativeId = "placeholder-" + sequence.incrementAndGet();
        this.waterfall = new MaxAdWaterfallInfo(latencyMillis);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "Placeholder";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getRevenue() {
        return 0.0;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format + ", " + adUnitId + ", " + creativeId + "}";
    }
}
