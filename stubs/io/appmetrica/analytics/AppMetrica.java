/*
 * Stand-in for AppMetrica's SDK (served only with Google Play services, which no registry here
 * serves; its server is out of reach): instead of sending, it writes the activation and each
 * event to the log, tag AppMetrica.
 */
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public final class AppMetrica {

    private static final String TAG = "AppMetrica";
    private static AppMetricaConfig activeConfig;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        activeConfig = config;
        Log.i(TAG, "activate " + context.getPackageName() + " apiKey=" + config.apiKey
                + " locationTracking=" + config.locationTracking);
    }

    public static void reportEvent(String eventName) {
        reportEvent(eventName, Collections.emptyMap());
    }

    /** Refused before activation, as the SDK has nowhere to send it. */
    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (activeConfig == null) {
            throw new IllegalStateException("AppMetrica is not activated");
        }
        Log.i(TAG, "event " + eventName + " " + new JSONObject(attributes));
    }
}
