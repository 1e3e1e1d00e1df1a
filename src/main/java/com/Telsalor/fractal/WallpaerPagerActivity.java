/*
 * Shows a pager over a list of image URLs passed in the launching intent, opened at the passed
 * position, with a sticky Yandex banner, a back control and a link to a developer page in the Play
 * Store app. onCreate sets the inset padding and reserves banner-height space at once. It
 * schedules the banner load for after the first layout so the container width is known, then reads
 * the extras and builds the pager. onDestroy destroys the banner if one was loaded.
 */
package com.Telsalor.fractal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.fractal.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    /**
     * Taken from the "pos" extra and defaults to 0 when the extra is absent.
     */
    int pos;
    /**
     * Replaced in onCreate by the intent's "list" extra, so this initial empty list is never used.
     * Without that extra, getStringArrayListExtra returns null and PagerAdapter receives null.
     */
    ArrayList<String> allImageList = new ArrayList<>();

    private ActivityWallpaerPagerBinding mBinding;

    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    private BannerAdView mediation_banner_yandex = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Pad the header below the status bar and the bottom frame above the navigation bar.
            mBinding.textMore2.setPadding(0, insets.top, 0, 0);
            mBinding.frame2.setPadding(0,0,0, insets.bottom);

            return windowInsets;
        });
        // The banner is loaded once, after the first layout, when adContainerView has a real
        // width; the field stays null if that never happens.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener so that the banner is loaded only once.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());

            }
        });

        // Sized before layout, so getAdSize uses the screen width: 1080 px at density 2.75 gives
        // 393 dp. requestLayout applies the changed height.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();




        pos = getIntent().getIntExtra("pos",0);
        allImageList = getIntent().getStringArrayListExtra("list");

        PagerAdapter pagerAdapter = new PagerAdapter(this,allImageList);
        mBinding.viewPager.setAdapter(pagerAdapter);

        // Called after setAdapter so the position refers to the adapter's pages.
        mBinding.viewPager.setCurrentItem(pos);


        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent launchWebPlay = new Intent(Intent.ACTION_VIEW);
                // setPackage limits the intent to the Play Store app.
                launchWebPlay.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                launchWebPlay.setPackage("com.android.vending");
                startActivity(launchWebPlay);

            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the on-screen back control the same behaviour as the system back action.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the activity ended before its first layout, because no banner was loaded then.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
    }

    /**
     * Converts the container width in pixels to dp, falling back to the screen width before
     * layout; the result is rounded to the nearest dp.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        float widthPx = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (widthPx == 0) {
            widthPx = displayMetrics.widthPixels;
        }

        int adWidth = Math.round(widthPx / displayMetrics.density);

        return BannerAdSize.stickySize(this, adWidth);
    }


    /**
     * Reuses the layout's BannerAdView and returns it, so mediation_banner_yandex and
     * mBinding.adContainerView refer to the same view.
     */
    private BannerAdView loadBannerAd(BannerAdSize bannerAdSize){
        BannerAdView bannerAdView = mBinding.adContainerView;
        bannerAdView.setAdSize(bannerAdSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Ad download complete callback
                if (isDestroyed()){
                    // onDestroy destroys the banner; this covers a load that still completes
                    // after the activity is gone. The null check covers a completion before the field is assigned.
                    if (mediation_banner_yandex != null) {
                        mediation_banner_yandex.destroy();
                    }

                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
                // Ad request failure callback
            }

            @Override
            public void onAdClicked() {
                // Ad click callback.
            }

            @Override
            public void onLeftApplication() {
                // Callback about the user leaving the application.
            }

            @Override
            public void onReturnedToApplication() {
                // The callback about the user returning to the application.
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // Ad display callback.
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        return bannerAdView;
    }
}
