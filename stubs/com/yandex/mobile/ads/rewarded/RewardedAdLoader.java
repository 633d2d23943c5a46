/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): loads rewarded ads.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.FullscreenAd;

public final class RewardedAdLoader {

    private final Context context;

    public RewardedAdLoader(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadListener listener) {
        FullscreenAd.answerLoad(context, () -> listener.onAdLoaded(new RewardedAd(request)),
                () -> listener.onAdFailedToLoad(new AdRequestError()));
    }
}
