/*
 * Stand-in for Capacitor (not served by any registry reached here): a JSON object passed between
 * the page and a plugin.
 */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    public JSObject put(String key, String value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
            // only a null key throws, and nothing here passes one
        }
        return this;
    }
}
