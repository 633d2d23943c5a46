/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): a loaded rewarded ad. It earns
 * its reward once it has been on screen for its full length.
 */
package com.yandex.mobile.ads.rewarded;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.FullscreenAd;

public final class RewardedAd extends FullscreenAd<RewardedAdEventListener> {

    /** On the main looper's clock. */
    private static final long LENGTH_MS = 5_000L;

    RewardedAd(AdRequest request) {
        super(request);
    }

    @Override
    protected void onAppeared(Dialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) listener.onRewarded(new Reward());
        }, LENGTH_MS);
    }
}
