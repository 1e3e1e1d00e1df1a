/*
 * Inflates activity_wallpaer_pager with no parent and looks up the pager, the banner, the back row
 * and the other named children once, keeping each in a public field. Use inflate, then pass
 * getRoot() to setContentView. The inflated root is cast to FrameLayout, so the cast throws unless
 * the layout's top element is a FrameLayout.
 */
package com.Telsalor.fractal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Telsalor.fractal.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for res/layout/activity_wallpaer_pager.xml, written as the Android Gradle plugin
 * would generate it.
 */
public final class ActivityWallpaerPagerBinding {
    private final FrameLayout rootView;
    public final LinearLayout textMore2;
    public final FrameLayout frame2;
    public final BannerAdView adContainerView;
    public final Space spaceAdFullWallpaper;
    public final ViewPager viewPager;
    public final TextView textButton2;
    public final LinearLayout linerImageBack;

    private ActivityWallpaerPagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, and it leaves the field null when
        // the layout has no view with that id.
        textMore2 = rootView.findViewById(R.id.textMore2);
        frame2 = rootView.findViewById(R.id.frame2);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        viewPager = rootView.findViewById(R.id.viewPager);
        textButton2 = rootView.findViewById(R.id.textButton2);
        linerImageBack = rootView.findViewById(R.id.linerImageBack);
    }

    public static ActivityWallpaerPagerBinding inflate(LayoutInflater inflater) {
        // Passing no parent means the root's XML layout attributes are not applied until the view
        // is attached by setContentView.
        return new ActivityWallpaerPagerBinding((FrameLayout) inflater.inflate(R.layout.activity_wallpaer_pager, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
