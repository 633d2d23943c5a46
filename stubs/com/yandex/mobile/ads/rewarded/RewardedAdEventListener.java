/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): a rewarded ad's events.
 */
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.FullscreenAdEventListener;

public interface RewardedAdEventListener extends FullscreenAdEventListener {
    void onRewarded(Reward reward);
}
