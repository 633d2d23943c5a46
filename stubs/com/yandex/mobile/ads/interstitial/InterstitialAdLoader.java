/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): loads interstitial ads.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.FullscreenAd;

public final class InterstitialAdLoader {

    private final Context context;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequest request, InterstitialAdLoadListener listener) {
        FullscreenAd.answerLoad(context, () -> listener.onAdLoaded(new InterstitialAd(request)),
                () -> listener.onAdFailedToLoad(new AdRequestError()));
    }
}
