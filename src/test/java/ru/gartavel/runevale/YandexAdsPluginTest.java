/*
 * Drives the ad calls through the bridge as the page would, and checks both the status each call
 * resolves and the ad dialogs shown over the activity, which the tests close through their Close
 * button. The SDK's start and every load answer are posted to the main looper, so nothing settles
 * until a test idles it. The controller lets some tests stop after create, so they can ask for an
 * ad before the SDK is ready. The looper's clock decides when a rewarded ad earns its reward and
 * when a request times out.
 */
package ru.gartavel.runevale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YandexAdsPluginTest {

    /**
     * Each test gets a fresh controller, and setup runs create, start, resume and visible in turn.
     */
    private final ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class);
    private Page page;

    private Page started() {
        page = new Page(launch.setup().get());
        return page;
    }

    private String status(String callbackId) throws JSONException {
        JSONObject data = page.answer(callbackId);
        // This is null when the last evaluated script answered another call or when nothing has
        // been answered yet, and the tests read that as the call still waiting.
        return data == null ? null : data.getString("status");
    }

    /** Closes the ad that is on screen, the n-th shown. */
    private static void close(int n) {
        // Dialogs are listed in the order they were shown. Clicking Close dismisses the dialog,
        // and its dismiss listener tells the ad's listener that the ad was dismissed.
        Dialog ad = ShadowDialog.getShownDialogs().get(n);
        ((AlertDialog) ad).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showRewardedCompletesWhenWatchedToTheRewardAndClosed() throws Exception {
        String id = started().call("YandexAds", "showRewarded", "{}");
        assertNull(status(id));
        // Five seconds is RewardedAd's length, so the delayed check finds the dialog still showing
        // and the reward fires.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        close(0);
        assertEquals("completed", status(id));
    }

    @Test
    public void showInterstitialResolvesClosedWhenClosed() throws Exception {
        String id = started().call("YandexAds", "showInterstitial", "{}");
        assertNull(status(id));
        close(0);
        assertEquals("closed", status(id));
    }

    @Test
    public void rewardedClosedBeforeTheRewardEarnsNothing() throws Exception {
        String id = started().call("YandexAds", "showRewarded", "{}");
        // Idling puts the ad on screen, and closing it at once means the delayed reward check
        // later finds no showing dialog.
        status(id);
        close(0);
        assertEquals("closed", status(id));
    }

    @Test
    public void aFinishingActivityFailsToShowEitherAd() throws Exception {
        started();
        String rewarded = page.call("YandexAds", "showRewarded", "{}");
        // The activity finishes before status idles the main looper, so when the ad's show runs,
        // it finds the activity finishing and reports a failure.
        launch.get().finish();
        assertEquals("failed", status(rewarded));
        assertEquals("failed", status(page.call("YandexAds", "showInterstitial", "{}")));
    }

    @Test
    public void oneShowOfEachTypeRunsAtATime() throws Exception {
        String rewarded = started().call("YandexAds", "showRewarded", "{}");
        String interstitial = page.call("YandexAds", "showInterstitial", "{}");
        assertEquals("unavailable", status(page.call("YandexAds", "showRewarded", "{}")));
        assertEquals("unavailable", status(page.call("YandexAds", "showInterstitial", "{}")));
        // The interstitial was asked for second, so it is the second dialog shown.
        close(1);
        assertEquals("closed", status(interstitial));
        close(0);
        assertEquals("closed", status(rewarded));
    }

    @Test
    public void withNoNetworkNoAdLoads() throws Exception {
        started();
        // With no active network, the load answer that gets posted is the failure.
        shadowOf(launch.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("unavailable", status(page.call("YandexAds", "showRewarded", "{}")));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aShowAskedBeforeTheSdkIsReadyWaitsForIt() throws Exception {
        page = new Page(launch.create().get());
        String id = page.call("YandexAds", "showInterstitial", "{}");
        launch.start().resume().visible();
        assertNull(status(id));
        close(0);
        assertEquals("closed", status(id));
    }

    @Test
    public void noAdWithinFifteenSecondsOfTheRequestIsUnavailable() throws Exception {
        page = new Page(launch.create().get());
        String id = page.call("YandexAds", "showRewarded", "{}");
        // The clock is moved past the fifteen-second limit before status idles the main looper.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        assertEquals("unavailable", status(id));
    }

    @Test
    public void anAdThatLoadsAfterItsTimeoutIsNotShownAndTheNewerRequestGetsItsOwn() throws Exception {
        page = new Page(launch.create().get());
        page.call("YandexAds", "showRewarded", "{}");
        page.call("YandexAds", "showInterstitial", "{}");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        shadowOf(getMainLooper()).idle();
        String rewarded = page.call("YandexAds", "showRewarded", "{}");
        String interstitial = page.call("YandexAds", "showInterstitial", "{}");
        launch.start().resume().visible();
        shadowOf(getMainLooper()).idle();
        // Only the two newer requests show ads, and the ads loaded for the timed-out requests
        // never appear.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        close(1);
        assertEquals("closed", status(interstitial));
        close(0);
        assertEquals("closed", status(rewarded));
    }
}
