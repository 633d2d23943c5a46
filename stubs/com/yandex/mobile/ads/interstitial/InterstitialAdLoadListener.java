/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): told how a load of
 * an interstitial ad ended.
 */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
