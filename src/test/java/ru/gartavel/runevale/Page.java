package ru.gartavel.runevale;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Plays the web page's part: sends the bridge the message its JavaScript would, reads answers. */
final class Page {

    private final WebView webView;
    private int lastCallbackId;

    Page(MainActivity activity) {
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Returns the call's callback id. */
    String call(String plugin, String method, String options) {
        String callbackId = String.valueOf(++lastCallbackId);
        ((BridgeActivity) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
                "{\"pluginId\":\"" + plugin + "\",\"methodName\":\"" + method
                        + "\",\"callbackId\":\"" + callbackId + "\",\"options\":" + options + "}");
        return callbackId;
    }

    /** What the last answer, once the main looper is idle, carried for the call; null if none. */
    JSONObject answer(String callbackId) throws JSONException {
        shadowOf(getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null) return null;
        JSONObject result = new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
        return result.getString("callbackId").equals(callbackId) ? result.getJSONObject("data") : null;
    }
}
