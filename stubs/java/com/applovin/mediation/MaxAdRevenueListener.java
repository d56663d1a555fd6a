// Stand-in for MaxAdRevenueListener of the AppLovin MAX SDK, which is not served: told once per ad
// when it is shown (the impression), with the ad's revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
