/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): an interstitial ad's events.
 */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullscreenAdEventListener;

public interface InterstitialAdEventListener extends FullscreenAdEventListener {
}
