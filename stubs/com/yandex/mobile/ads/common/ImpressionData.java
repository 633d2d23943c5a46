/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): the impression an ad made once
 * on screen.
 */
package com.yandex.mobile.ads.common;

public final class ImpressionData {
}
