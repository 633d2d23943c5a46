/*
 * Stand-in for AppMetrica's SDK (served only with Google Play services, which no registry here
 * serves): the settings that activation takes.
 */
package io.appmetrica.analytics;

public final class AppMetricaConfig {

    final String apiKey;
    final boolean locationTracking;

    private AppMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        locationTracking = builder.locationTracking;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {

        private final String apiKey;
        private boolean locationTracking = true;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLocationTracking(boolean enabled) {
            locationTracking = enabled;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
