/*
 * The app's one screen: the Capacitor bridge that hosts the web game and runs the two native
 * plugins it calls.
 */
package ru.gartavel.runevale;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, which creates and loads them.
        registerPlugin(AppMetricaPlugin.class);
        registerPlugin(YandexAdsPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
