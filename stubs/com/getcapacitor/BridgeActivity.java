/*
 * Stand-in for Capacitor (not served by any registry reached here): the screen that hosts the web
 * page in a WebView and runs the registered native plugins for it. The page sends each call as one
 * JSON message, {"pluginId", "methodName", "callbackId", "options"}, to the JavaScript interface
 * "androidBridge"; what the call resolves goes back as window.Capacitor.fromNative({"callbackId",
 * "data"}) evaluated on the WebView.
 */
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {

    private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private WebView webView;

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        pluginClasses.add(pluginClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "androidBridge");
        setContentView(webView);
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            try {
                Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
                plugin.bridge = this;
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
                plugin.load();
            } catch (ReflectiveOperationException e) {
                Log.e("Capacitor", "Cannot create " + pluginClass.getName(), e);
            }
        }
    }

    /** The page's call: runs the named @PluginMethod with a PluginCall on the options. */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            Plugin plugin = plugins.get(json.getString("pluginId"));
            Method method = plugin.getClass().getMethod(json.getString("methodName"), PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException(method.getName());
            }
            JSONObject options = json.optJSONObject("options");
            method.invoke(plugin, new PluginCall(this, json.getString("callbackId"),
                options == null ? new JSONObject() : options));
        } catch (Exception e) { // bad JSON, or no such plugin or method
            Log.e("Capacitor", "Cannot run " + message, e);
        }
    }

    void sendResult(String callbackId, JSObject data) {
        String script = "window.Capacitor.fromNative({\"callbackId\":" + JSONObject.quote(callbackId)
                + ",\"data\":" + data + "})";
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }
}
