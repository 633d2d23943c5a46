/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): told how a load of
 * a rewarded ad ended.
 */
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
