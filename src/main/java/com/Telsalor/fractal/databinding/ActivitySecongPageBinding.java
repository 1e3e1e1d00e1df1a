/*
 * Inflates activity_secong_page without a parent and looks up each named child once by id from the
 * root. It keeps each child in a public field, so callers read views directly instead of searching
 * for them. Call inflate, then hand getRoot() to setContentView. The root is cast to FrameLayout,
 * so the layout's root element must be one.
 */
package com.Telsalor.fractal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.fractal.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for res/layout/activity_secong_page.xml, written as the Android Gradle plugin
 * would generate it.
 */
public final class ActivitySecongPageBinding {
    private final FrameLayout rootView;
    public final LinearLayout textMore1;
    public final FrameLayout frame1;
    public final BannerAdView adContainerView;
    public final Space SpaceAdsSecondPage;
    public final TextView textGoMarketSecondPage;
    public final TextView PrivacyClick;
    public final RecyclerView rcvMain;

    private ActivitySecongPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and that field then stays null for
        // the life of the binding.
        textMore1 = rootView.findViewById(R.id.textMore1);
        frame1 = rootView.findViewById(R.id.frame1);
        adContainerView = rootView.findViewById(R.id.adContainerView);
        SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        rcvMain = rootView.findViewById(R.id.rcvMain);
    }

    public static ActivitySecongPageBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no LayoutParams from its XML
        // until setContentView attaches it.
        return new ActivitySecongPageBinding((FrameLayout) inflater.inflate(R.layout.activity_secong_page, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
