/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): a loaded interstitial ad.
 */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.FullscreenAd;

public final class InterstitialAd extends FullscreenAd<InterstitialAdEventListener> {

    InterstitialAd(AdRequest request) {
        super(request);
    }
}
