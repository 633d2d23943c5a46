/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): the events that a rewarded and
 * an interstitial ad share.
 */
package com.yandex.mobile.ads.common;

public interface FullscreenAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError error);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(ImpressionData data);
}
