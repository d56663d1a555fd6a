// Stand-in for MaxAdFormat of the AppLovin MAX SDK, which is not served: the ad formats the
// stand-in serves, with the label and display name the app logs.
package com.applovin.mediation;

public final class MaxAdFormat {

    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", "Native");

    private final String label;
    private final String displayName;

    private MaxAdFormat(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return label;
    }
}
