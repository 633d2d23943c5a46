/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): what a rewarded and an
 * interstitial ad share. An ad is a plain screen over the activity: a dialog that shows its ad
 * unit and a Close button.
 */
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class FullscreenAd<L extends FullscreenAdEventListener> {

    private final String adUnitId;
    protected L listener;

    protected FullscreenAd(AdRequest request) {
        adUnitId = request.adUnitId;
    }

    /** Answers a load on the main thread: loaded when the device is online, else failed. */
    public static void answerLoad(Context context, Runnable loaded, Runnable failed) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(online ? loaded : failed);
    }

    public void setAdEventListener(L listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdFailedToShow(new AdError());
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(closed -> listener.onAdDismissed())
                .show();
        listener.onAdShown();
        listener.onAdImpression(new ImpressionData());
        onAppeared(dialog);
    }

    /** Called once the ad is on screen. */
    protected void onAppeared(Dialog dialog) {
    }
}
