/*
 * Stand-in for Capacitor (not served by any registry reached here): one call from the page, with
 * its options; what it resolves goes back to the page through the bridge.
 */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {

    private final BridgeActivity bridge;
    private final String callbackId;
    private final JSONObject options;

    PluginCall(BridgeActivity bridge, String callbackId, JSONObject options) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.options = options;
    }

    public String getString(String key) {
        Object value = options.opt(key);
        return value instanceof String ? (String) value : null;
    }

    public JSObject getObject(String key) {
        JSONObject value = options.optJSONObject(key);
        try {
            return value == null ? null : new JSObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        bridge.sendResult(callbackId, data);
    }
}
