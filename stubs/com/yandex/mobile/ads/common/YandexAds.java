/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): starts the SDK.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class YandexAds {

    private YandexAds() {
    }

    /** Completes on the main thread. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
