// Stand-in for MaxRewardedAdListener of the AppLovin MAX SDK, which is not served: the callbacks of
// a rewarded ad, whose reward comes only when the ad has played to the end.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
