/*
 * Activates AppMetrica when the process creates its Application, before any activity or plugin
 * runs, so events later sent through AppMetricaPlugin reach an activated SDK.
 */
package ru.gartavel.runevale;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

/**
 * Кастомный Application — здесь активируется нативный AppMetrica;
 * события затем шлются из {@link AppMetricaPlugin}.
 *
 * Отслеживание геолокации отключено ({@code withLocationTracking(false)}).
 */
public class RunevaleApp extends Application {

    /**
     * AppMetrica API key.
     */
    private static final String APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The builder sits inside the try too, so an exception while building the config is
            // swallowed just like a failed activation.
            AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(APPMETRICA_API_KEY)
                    .withLocationTracking(false)
                    .build();
            AppMetrica.activate(getApplicationContext(), config);
        } catch (Throwable ignored) {
            // Падение аналитики не должно валить старт приложения
        }
    }
}
