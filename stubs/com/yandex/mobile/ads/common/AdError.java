/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): why a loaded ad could not be
 * shown.
 */
package com.yandex.mobile.ads.common;

public final class AdError {
}
