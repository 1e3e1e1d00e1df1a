/*
 * Stand-in for the Yandex Mobile Ads SDK's MobileAds, which no registry here serves: initialize
 * reports on the main thread that the SDK is ready.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
