/*
 * Forwards a named analytics event, with optional parameters, from JS to AppMetrica. reportEvent
 * picks the name-only or map overload, using toParams to turn the JS object into the map the SDK
 * takes, and always resolves with no data.
 */
package ru.gartavel.runevale;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import io.appmetrica.analytics.AppMetrica;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Capacitor-мост к нативному AppMetrica.
 *
 * Ошибки при отправке события перехватываются: вызов из JS всегда
 * получает {@code call.resolve()}.
 */
@CapacitorPlugin(name = "AppMetrica")
public class AppMetricaPlugin extends Plugin {

    @PluginMethod
    public void reportEvent(PluginCall call) {
        try {
            String name = call.getString("name");
            // A missing or empty name sends nothing but still resolves, so JS callers never see a
            // rejection for bad input.
            if (name == null || name.isEmpty()) {
                call.resolve();
                return;
            }
            JSObject params = call.getObject("params");
            // An empty params object goes to the name-only overload, so no event is sent with an
            // empty attribute map.
            if (params == null || params.length() == 0) {
                AppMetrica.reportEvent(name);
            } else {
                AppMetrica.reportEvent(name, toParams(params));
            }
        } catch (Throwable ignored) {
            // падение аналитики не должно ронять вызов
        }
        call.resolve();
    }

    /*
       JSObject → Map<String,Object>. Числа и булевы значения передаём
       как есть, прочие значения — строкой; null пропускаем.
     */
    private static Map<String, Object> toParams(JSObject params) {
        Map<String, Object> out = new HashMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            if (value == null || value == JSONObject.NULL) continue;
            // Only these five boxed types pass through unchanged; anything else becomes its
            // toString text, e.g. {"lvl": 3, "tags": ["a"]} gives lvl as Integer 3 and tags as the
            // string ["a"].
            if (value instanceof Integer || value instanceof Long
                || value instanceof Double || value instanceof Float
                || value instanceof Boolean) {
                out.put(key, value);
            } else {
                out.put(key, value.toString());
            }
        }
        return out;
    }
}
