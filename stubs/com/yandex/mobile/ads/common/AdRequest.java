/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): a request for an ad of one ad unit.
 */
package com.yandex.mobile.ads.common;

public final class AdRequest {

    final String adUnitId;

    private AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static final class Builder {

        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
