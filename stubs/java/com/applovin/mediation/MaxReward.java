// Stand-in for MaxReward of the AppLovin MAX SDK, which is not served: what a rewarded ad gives
// once it has been watched to the end.
package com.applovin.mediation;

public class MaxReward {

    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
