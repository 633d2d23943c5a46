/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): why no ad could be loaded.
 */
package com.yandex.mobile.ads.common;

public final class AdRequestError {
}
