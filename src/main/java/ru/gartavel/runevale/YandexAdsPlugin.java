/*
 * Bridges two JS calls to the Yandex Mobile Ads SDK. A show request is stored in a per-type call
 * field, arms a timer, waits for one-time SDK initialization through a queue, then loads an ad and
 * shows it as soon as it arrives. Every ending (show failure, dismissal, load failure, exception
 * or timer) funnels through resolveRewarded or resolveInterstitial, which clear the timer and the
 * field. Show requests hop onto the UI thread and timers are posted to a main-looper Handler.
 */
package ru.gartavel.runevale;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.YandexAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Capacitor-мост к нативному Yandex Mobile Ads SDK (Rewarded + Interstitial).
 *
 * Награда: onAdDismissed при rewardEarned=true считается 'completed',
 * иначе 'closed'.
 *
 * Таймауты (onAdLoaded не пришёл) резолвят 'unavailable' — ожидание
 * вызова из JS всегда конечно.
 */
@CapacitorPlugin(name = "YandexAds")
public class YandexAdsPlugin extends Plugin {

    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Counted from the show request, not from load start, so time spent waiting for SDK
     * initialization uses up the same 15 seconds.
     */
    private static final long LOAD_TIMEOUT_MS = 15_000L;

    /**
     * Bound to the main looper so timeout runnables run on the same thread as the UI-thread show
     * logic that reads and writes the call fields.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds load actions requested before initialization finished; runInitQueue drains it when
     * initialization completes or fails.
     */
    private final List<Runnable> initQueue = new ArrayList<>();

    /**
     * With initializing these form a gate: neither set means not started, initializing means one
     * initialize call is in flight, initialized means work runs immediately.
     */
    private boolean initialized = false;
    private boolean initializing = false;

    /* Один показ каждого типа за раз. */
    private PluginCall rewardedCall;
    /**
     * Null means no show of this type is in progress; a non-null value blocks another request of
     * the same type, but a rewarded and an interstitial show can run at the same time.
     */
    private PluginCall interstitialCall;
    /**
     * Reset at each rewarded request, set by onRewarded and read only at dismissal to choose the
     * status.
     */
    private boolean rewardEarned = false;

    /**
     * Kept so the exact runnable can be removed from the handler; null when no timer is pending.
     */
    private Runnable rewardedTimeout;
    private Runnable interstitialTimeout;

    /**
     * Passing null starts initialization without enqueuing any load.
     */
    @Override
    public void load() {
        /* Старт SDK при загрузке плагина; показы, запрошенные до
           завершения инициализации, ждут её в очереди. */
        ensureInitialized(null);
    }

    /**
     * Показ Rewarded. Резолв: 'completed' | 'closed' | 'failed' | 'unavailable'.
     */
    @PluginMethod
    public void showRewarded(PluginCall call) {
        final Activity activity = getActivity();
        // With no activity there is nothing to show on, so the call resolves 'unavailable' at once
        // and no state changes.
        if (activity == null) {
            resolve(call, "unavailable");
            return;
        }
        // The check and write of rewardedCall happen inside this UI-thread block, so two quick
        // calls are serialized and the second sees the first one's field.
        activity.runOnUiThread(() -> {
            if (rewardedCall != null) {
                /* Параллельный show не поддержан: отказ вместо
                   перезаписи текущего вызова. */
                resolve(call, "unavailable");
                return;
            }
            // The field is set and the timer armed before ensureInitialized, because when the SDK
            // is ready loadRewarded runs synchronously and a thrown exception resolves through
            // rewardedCall, which must already hold this call.
            rewardedCall = call;
            rewardEarned = false;
            armTimeout(true);
            ensureInitialized(() -> loadRewarded(activity, call));
        });
    }

    /**
     * Показ Interstitial. Резолв: 'closed' | 'failed' | 'unavailable'.
     */
    @PluginMethod
    public void showInterstitial(PluginCall call) {
        final Activity activity = getActivity();
        if (activity == null) {
            resolve(call, "unavailable");
            return;
        }
        activity.runOnUiThread(() -> {
            if (interstitialCall != null) {
                resolve(call, "unavailable");
                return;
            }
            interstitialCall = call;
            // Same ordering as the rewarded path; there is no reward flag because interstitial
            // dismissal always means 'closed'.
            armTimeout(false);
            ensureInitialized(() -> loadInterstitial(activity, call));
        });
    }

    /* ------------------------------------------------------------------ */
    /* Инициализация SDK (один раз на процесс)                             */
    /* ------------------------------------------------------------------ */

    private void ensureInitialized(Runnable onReady) {
        // When already initialized, onReady runs synchronously on the caller's thread.
        if (initialized) {
            if (onReady != null) onReady.run();
            return;
        }
        // Queued before the in-flight check, so a request arriving during initialization still
        // runs: load() starts init with null, showRewarded queues loadRewarded, and completion
        // drains it.
        if (onReady != null) initQueue.add(onReady);
        if (initializing) return;
        initializing = true;
        try {
            YandexAds.initialize(getContext(), new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    // Flags are set before draining so a queued runnable that calls
                    // ensureInitialized again runs at once instead of re-queuing.
                    initialized = true;
                    initializing = false;
                    runInitQueue();
                }
            });
        } catch (Throwable t) {
            /* Сбой инициализации не блокирует очередь: помечаем SDK
               готовым, и загрузка рекламы всё равно пробуется. */
            initialized = true;
            initializing = false;
            runInitQueue();
        }
    }

    private void runInitQueue() {
        // Copying and clearing before running keeps a runnable that adds to initQueue from
        // changing the list being iterated, and runs each entry once.
        List<Runnable> pending = new ArrayList<>(initQueue);
        initQueue.clear();
        for (Runnable r : pending) r.run();
    }

    /* ------------------------------------------------------------------ */
    /* Rewarded                                                            */
    /* ------------------------------------------------------------------ */

    private void loadRewarded(Activity activity, PluginCall call) {
        try {
            // A new loader per request; nothing is cached, so every show triggers a fresh load.
            RewardedAdLoader loader = new RewardedAdLoader(getContext());
            loader.loadAd(new AdRequest.Builder(REWARDED_AD_UNIT_ID).build(),
                new RewardedAdLoadListener() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // An ad for a call that already ended (e.g. timed out) is not shown, and
                        // leaves a newer call's timer and field alone.
                        if (call != rewardedCall) return;
                        // The timer stops as soon as an ad arrives, so a long ad view is not cut
                        // short by the 15-second limit; the outcome is then left to the ad's
                        // events.
                        clearRewardedTimeout();
                        rewardedAd.setAdEventListener(new RewardedAdEventListener() {
                            @Override public void onAdShown() {}
                            @Override public void onAdFailedToShow(AdError error) {
                                resolveRewarded("failed");
                            }
                            @Override public void onAdDismissed() {
                                /* rewardEarned=true → 'completed', иначе 'closed'. */
                                resolveRewarded(rewardEarned ? "completed" : "closed");
                            }
                            @Override public void onAdClicked() {}
                            // Only records the reward; the call resolves later at dismissal.
                            @Override public void onRewarded(Reward reward) {
                                rewardEarned = true;
                            }
                            @Override public void onAdImpression(ImpressionData data) {}
                        });
                        // Wrapped on its own so a throw while showing a loaded ad reports 'failed'
                        // rather than the outer catch's 'unavailable'.
                        try {
                            rewardedAd.show(activity);
                        } catch (Throwable t) {
                            resolveRewarded("failed");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError error) {
                        // A load error maps to 'unavailable', the same status as the timeout, so
                        // JS cannot tell the two apart. A late failure leaves a newer call alone.
                        if (call == rewardedCall) resolveRewarded("unavailable");
                    }
                });
        } catch (Throwable t) {
            resolveRewarded("unavailable");
        }
    }

    /* ------------------------------------------------------------------ */
    /* Interstitial                                                        */
    /* ------------------------------------------------------------------ */

    private void loadInterstitial(Activity activity, PluginCall call) {
        try {
            InterstitialAdLoader loader = new InterstitialAdLoader(getContext());
            loader.loadAd(new AdRequest.Builder(INTERSTITIAL_AD_UNIT_ID).build(),
                new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        if (call != interstitialCall) return;
                        clearInterstitialTimeout();
                        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                            @Override public void onAdShown() {}
                            @Override public void onAdFailedToShow(AdError error) {
                                resolveInterstitial("failed");
                            }
                            @Override public void onAdDismissed() {
                                // Interstitials grant nothing, so every dismissal resolves
                                // 'closed'.
                                resolveInterstitial("closed");
                            }
                            @Override public void onAdClicked() {}
                            @Override public void onAdImpression(ImpressionData data) {}
                        });
                        try {
                            interstitialAd.show(activity);
                        } catch (Throwable t) {
                            resolveInterstitial("failed");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError error) {
                        if (call == interstitialCall) resolveInterstitial("unavailable");
                    }
                });
        } catch (Throwable t) {
            resolveInterstitial("unavailable");
        }
    }

    /* ------------------------------------------------------------------ */
    /* Таймауты и резолв                                                   */
    /* ------------------------------------------------------------------ */

    private void armTimeout(boolean rewarded) {
        // Clearing first keeps at most one pending timer per type; re-arming replaces the old one.
        if (rewarded) {
            clearRewardedTimeout();
            rewardedTimeout = () -> resolveRewarded("unavailable");
            // Resolves 'unavailable' after 15000 ms unless cleared; if the call already ended,
            // resolveRewarded finds a null field and does nothing.
            handler.postDelayed(rewardedTimeout, LOAD_TIMEOUT_MS);
        } else {
            clearInterstitialTimeout();
            interstitialTimeout = () -> resolveInterstitial("unavailable");
            handler.postDelayed(interstitialTimeout, LOAD_TIMEOUT_MS);
        }
    }

    private void clearRewardedTimeout() {
        // Nothing happens when no timer is armed; nulling the field marks the timer as gone so
        // later clears skip it.
        if (rewardedTimeout != null) {
            handler.removeCallbacks(rewardedTimeout);
            rewardedTimeout = null;
        }
    }

    private void clearInterstitialTimeout() {
        if (interstitialTimeout != null) {
            handler.removeCallbacks(interstitialTimeout);
            interstitialTimeout = null;
        }
    }

    private void resolveRewarded(String status) {
        clearRewardedTimeout();
        // The field is read and nulled before resolving, so a second ending for the same show,
        // e.g. onAdFailedToShow followed by onAdDismissed, finds null and resolves nothing.
        PluginCall call = rewardedCall;
        rewardedCall = null;
        if (call != null) resolve(call, status);
    }

    private void resolveInterstitial(String status) {
        clearInterstitialTimeout();
        PluginCall call = interstitialCall;
        interstitialCall = null;
        if (call != null) resolve(call, status);
    }

    /**
     * Every outcome reaches JS as a resolved object with a single status string; these calls are
     * never rejected.
     */
    private void resolve(PluginCall call, String status) {
        JSObject result = new JSObject();
        result.put("status", status);
        call.resolve(result);
    }
}
