/* Stand-in for the Yandex Mobile Ads SDK's InterstitialAd, which no registry here serves. */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void show(Activity activity);
}
