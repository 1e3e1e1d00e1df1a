package com.Telsalor.fractal;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Puts a sticky banner, as wide as the screen, into a layout and loads it.
 */
public final class BannerAds {

    /** Replaces any banner that the layout holds with a new one. */
    public static void load(Activity activity, LinearLayout layout) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        BannerAdView bannerAdView = new BannerAdView(activity);
        bannerAdView.setAdSize(BannerAdSize.stickySize(activity, Math.round(displayMetrics.widthPixels / displayMetrics.density)));
        bannerAdView.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        destroy(layout);
        layout.removeAllViews();
        layout.addView(bannerAdView);
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }

    /** Destroys the banner that the layout holds, if any. */
    public static void destroy(LinearLayout layout) {
        if (layout.getChildAt(0) instanceof BannerAdView) {
            ((BannerAdView) layout.getChildAt(0)).destroy();
        }
    }
}
