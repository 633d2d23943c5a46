/*
 * Stand-in for Capacitor (not served by any registry reached here): the base of a native plugin,
 * created by the bridge activity, which it runs in.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {

    BridgeActivity bridge;

    public Activity getActivity() {
        return bridge;
    }

    public Context getContext() {
        return bridge;
    }

    /** Called once the bridge has created the plugin. */
    public void load() {
    }
}
