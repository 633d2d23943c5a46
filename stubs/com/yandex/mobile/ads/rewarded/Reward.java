/*
 * Stand-in for the Yandex Mobile Ads SDK (no registry here serves it): what watching a rewarded ad to
 * its end earns.
 */
package com.yandex.mobile.ads.rewarded;

public final class Reward {
}
