// Stand-in for MaxAdPlacerSettings of the AppLovin MAX SDK, which is not served: where an ad placer
// puts native ads in a list: at the fixed positions, then every repeating interval after the last
// of them, at most maxAdCount ads.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Set;
import java.util.TreeSet;

public class MaxAdPlacerSettings {

    private final String adUnitId;
    private final TreeSet<Integer> fixedPositions = new TreeSet<>();
    private int repeatingInterval;
    private int maxAdCount = 256;

    public MaxAdPlacerSettings(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void addFixedPosition(int position) {
        fixedPositions.add(position);
    }

    public Set<Integer> getFixedPositions() {
        return fixedPositions;
    }

    public int getRepeatingInterval() {
        return repeatingInterval;
    }

    public void setRepeatingInterval(int repeatingInterval) {
        this.repeatingInterval = repeatingInterval;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }
}
