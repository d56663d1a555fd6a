// Stand-in for MaxAdViewAdListener of the AppLovin MAX SDK, which is not served: the callbacks of a
// banner ad view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
