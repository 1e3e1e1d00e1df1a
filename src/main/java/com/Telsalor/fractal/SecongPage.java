/*
 * Shows a three-column grid of 120 fractal image URLs, with a sticky Yandex banner at the bottom,
 * a rate-app prompt, a link to a developer page in the Play Store app and a link to InfoPage.
 * onCreate wires these up in order: insets, banner, rating monitor, click handlers, then the grid.
 * The banner load waits for the first layout pass so the container width can be measured. The
 * interstitial methods work on static fields of MainActivity. showInterstitial bumps a shared
 * counter, shows the held ad on even counts and calls reloadInterstitialAds, which builds a loader
 * bound to this activity and hands off to loadInterstitialAd. onDestroy detaches that shared
 * loader and destroys the banner.
 */
package com.Telsalor.fractal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.fractal.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Starts empty on each new instance; onCreate appends the URLs and passes this same list
     * object to RecyclerViewAdapter.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();

    private ActivitySecongPageBinding mBinding;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    /**
     * Assigned in the global-layout callback. It stays null if the activity goes away before its
     * first layout, which is why onDestroy and onAdLoaded check it before calling destroy.
     */
    private BannerAdView mediation_banner_yandex = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding must be set before any listener below can run, because each of them reads views
        // through it.
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Lets content draw behind the system bars; the listener below supplies the padding that
        // keeps the header and bottom frame clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Pad the header below the status bar and the bottom frame above the navigation bar.
            mBinding.textMore1.setPadding(0, insets.top, 0, 0);
            mBinding.frame1.setPadding(0,0,0, insets.bottom);

            // Returning the insets unconsumed lets child views of the root still receive them.
            return windowInsets;
        });

        // adContainerView reports width 0 until it has been laid out. Deferring the load to this
        // callback lets getAdSize read the real container width instead of falling back to the
        // screen width.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener so that the banner is loaded only once.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Reserves banner-height space right away. getAdSize runs before layout here, so it uses
        // the screen width: for example, 1080 px at density 2.75 gives round(392.73) = 393 dp.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        // The layout params were changed in place, so a new layout pass is requested for the
        // height to take effect.
        mBinding.SpaceAdsSecondPage.requestLayout();






        // setInstallDays(0) and setLaunchTimes(3) are the thresholds the library checks before
        // prompting, and setRemindInterval(1) sets the wait after "later". monitor() records this
        // launch, so it comes before showRateDialogIfMeetsConditions.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                // Set callback
                .setOnClickButtonListener(
                        new OnClickButtonListener() { // callback listener.
                            @Override
                            public void onClickButton(int which) {
                                // The button index is only logged; no other action depends on it.
                                Log.d(SecongPage.class.getName(),
                                        Integer.toString(which));
                            }
                        })
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);





        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage restricts the intent to the Play Store app, so no browser or other
                // handler is offered.
                Intent launchWebPlay = new Intent(Intent.ACTION_VIEW);
                launchWebPlay.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                launchWebPlay.setPackage("com.android.vending");
                startActivity(launchWebPlay);

            }
        });




        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens InfoPage on top of this activity, which stays on the back stack.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });


        // Runs on every creation, but imgArrylist is a fresh instance field each time, so entries
        // are not duplicated. The order here is the order handed to the adapter.
        imgArrylist.add("https://media.example/fractal/fractal1.jpg");
        imgArrylist.add("https://media.example/fractal/fractal2.jpg");
        imgArrylist.add("https://media.example/fractal/fractal3.jpg");
        imgArrylist.add("https://media.example/fractal/fractal4.jpg");
        imgArrylist.add("https://media.example/fractal/fractal5.jpg");
        imgArrylist.add("https://media.example/fractal/fractal6.jpg");
        imgArrylist.add("https://media.example/fractal/fractal7.jpg");
        imgArrylist.add("https://media.example/fractal/fractal8.jpg");
        imgArrylist.add("https://media.example/fractal/fractal9.jpg");
        imgArrylist.add("https://media.example/fractal/fractal10.jpg");
        imgArrylist.add("https://media.example/fractal/fractal11.jpg");
        imgArrylist.add("https://media.example/fractal/fractal12.jpg");
        imgArrylist.add("https://media.example/fractal/fractal13.jpg");
        imgArrylist.add("https://media.example/fractal/fractal14.jpg");
        imgArrylist.add("https://media.example/fractal/fractal15.jpg");
        imgArrylist.add("https://media.example/fractal/fractal16.jpg");
        imgArrylist.add("https://media.example/fractal/fractal17.jpg");
        imgArrylist.add("https://media.example/fractal/fractal18.jpg");
        imgArrylist.add("https://media.example/fractal/fractal19.jpg");
        imgArrylist.add("https://media.example/fractal/fractal20.jpg");
        imgArrylist.add("https://media.example/fractal/fractal21.jpg");
        imgArrylist.add("https://media.example/fractal/fractal22.jpg");
        imgArrylist.add("https://media.example/fractal/fractal23.jpg");
        imgArrylist.add("https://media.example/fractal/fractal24.jpg");
        imgArrylist.add("https://media.example/fractal/fractal25.jpg");
        imgArrylist.add("https://media.example/fractal/fractal26.jpg");
        imgArrylist.add("https://media.example/fractal/fractal27.jpg");
        imgArrylist.add("https://media.example/fractal/fractal28.jpg");
        imgArrylist.add("https://media.example/fractal/fractal29.jpg");
        imgArrylist.add("https://media.example/fractal/fractal30.jpg");
        imgArrylist.add("https://media.example/fractal/fractal31.jpg");
        imgArrylist.add("https://media.example/fractal/fractal32.jpg");
        imgArrylist.add("https://media.example/fractal/fractal33.jpg");
        imgArrylist.add("https://media.example/fractal/fractal34.jpg");
        imgArrylist.add("https://media.example/fractal/fractal35.jpg");
        imgArrylist.add("https://media.example/fractal/fractal36.jpg");
        imgArrylist.add("https://media.example/fractal/fractal37.jpg");
        imgArrylist.add("https://media.example/fractal/fractal38.jpg");
        imgArrylist.add("https://media.example/fractal/fractal39.jpg");
        imgArrylist.add("https://media.example/fractal/fractal40.jpg");
        imgArrylist.add("https://media.example/fractal/fractal41.jpg");
        imgArrylist.add("https://media.example/fractal/fractal42.jpg");
        imgArrylist.add("https://media.example/fractal/fractal43.jpg");
        imgArrylist.add("https://media.example/fractal/fractal44.jpg");
        imgArrylist.add("https://media.example/fractal/fractal45.jpg");
        imgArrylist.add("https://media.example/fractal/fractal46.jpg");
        imgArrylist.add("https://media.example/fractal/fractal47.jpg");
        imgArrylist.add("https://media.example/fractal/fractal48.jpg");
        imgArrylist.add("https://media.example/fractal/fractal49.jpg");
        imgArrylist.add("https://media.example/fractal/fractal50.jpg");
        imgArrylist.add("https://media.example/fractal/fractal51.jpg");
        imgArrylist.add("https://media.example/fractal/fractal52.jpg");
        imgArrylist.add("https://media.example/fractal/fractal53.jpg");
        imgArrylist.add("https://media.example/fractal/fractal54.jpg");
        imgArrylist.add("https://media.example/fractal/fractal55.jpg");
        imgArrylist.add("https://media.example/fractal/fractal56.jpg");
        imgArrylist.add("https://media.example/fractal/fractal57.jpg");
        imgArrylist.add("https://media.example/fractal/fractal58.jpg");
        imgArrylist.add("https://media.example/fractal/fractal59.jpg");
        imgArrylist.add("https://media.example/fractal/fractal60.jpg");
        imgArrylist.add("https://media.example/fractal/fractal61.jpg");
        imgArrylist.add("https://media.example/fractal/fractal62.jpg");
        imgArrylist.add("https://media.example/fractal/fractal63.jpg");
        imgArrylist.add("https://media.example/fractal/fractal64.jpg");
        imgArrylist.add("https://media.example/fractal/fractal65.jpg");
        imgArrylist.add("https://media.example/fractal/fractal66.jpg");
        imgArrylist.add("https://media.example/fractal/fractal67.jpg");
        imgArrylist.add("https://media.example/fractal/fractal68.jpg");
        imgArrylist.add("https://media.example/fractal/fractal69.jpg");
        imgArrylist.add("https://media.example/fractal/fractal70.jpg");
        imgArrylist.add("https://media.example/fractal/fractal71.jpg");
        imgArrylist.add("https://media.example/fractal/fractal72.jpg");
        imgArrylist.add("https://media.example/fractal/fractal73.jpg");
        imgArrylist.add("https://media.example/fractal/fractal74.jpg");
        imgArrylist.add("https://media.example/fractal/fractal75.jpg");
        imgArrylist.add("https://media.example/fractal/fractal76.jpg");
        imgArrylist.add("https://media.example/fractal/fractal77.jpg");
        imgArrylist.add("https://media.example/fractal/fractal78.jpg");
        imgArrylist.add("https://media.example/fractal/fractal79.jpg");
        imgArrylist.add("https://media.example/fractal/fractal80.jpg");
        imgArrylist.add("https://media.example/fractal/fractal81.jpg");
        imgArrylist.add("https://media.example/fractal/fractal82.jpg");
        imgArrylist.add("https://media.example/fractal/fractal83.jpg");
        imgArrylist.add("https://media.example/fractal/fractal84.jpg");
        imgArrylist.add("https://media.example/fractal/fractal85.jpg");
        imgArrylist.add("https://media.example/fractal/fractal86.jpg");
        imgArrylist.add("https://media.example/fractal/fractal87.jpg");
        imgArrylist.add("https://media.example/fractal/fractal88.jpg");
        imgArrylist.add("https://media.example/fractal/fractal89.jpg");
        imgArrylist.add("https://media.example/fractal/fractal90.jpg");
        imgArrylist.add("https://media.example/fractal/fractal91.jpg");
        imgArrylist.add("https://media.example/fractal/fractal92.jpg");
        imgArrylist.add("https://media.example/fractal/fractal93.jpg");
        imgArrylist.add("https://media.example/fractal/fractal94.jpg");
        imgArrylist.add("https://media.example/fractal/fractal95.jpg");
        imgArrylist.add("https://media.example/fractal/fractal96.jpg");
        imgArrylist.add("https://media.example/fractal/fractal97.jpg");
        imgArrylist.add("https://media.example/fractal/fractal98.jpg");
        imgArrylist.add("https://media.example/fractal/fractal99.jpg");
        imgArrylist.add("https://media.example/fractal/fractal100.jpg");
        imgArrylist.add("https://media.example/fractal/fractal101.jpg");
        imgArrylist.add("https://media.example/fractal/fractal102.jpg");
        imgArrylist.add("https://media.example/fractal/fractal103.jpg");
        imgArrylist.add("https://media.example/fractal/fractal104.jpg");
        imgArrylist.add("https://media.example/fractal/fractal105.jpg");
        imgArrylist.add("https://media.example/fractal/fractal106.jpg");
        imgArrylist.add("https://media.example/fractal/fractal107.jpg");
        imgArrylist.add("https://media.example/fractal/fractal108.jpg");
        imgArrylist.add("https://media.example/fractal/fractal109.jpg");
        imgArrylist.add("https://media.example/fractal/fractal110.jpg");
        imgArrylist.add("https://media.example/fractal/fractal111.jpg");
        imgArrylist.add("https://media.example/fractal/fractal112.jpg");
        imgArrylist.add("https://media.example/fractal/fractal113.jpg");
        imgArrylist.add("https://media.example/fractal/fractal114.jpg");
        imgArrylist.add("https://media.example/fractal/fractal115.jpg");
        imgArrylist.add("https://media.example/fractal/fractal116.jpg");
        imgArrylist.add("https://media.example/fractal/fractal117.jpg");
        imgArrylist.add("https://media.example/fractal/fractal118.jpg");
        imgArrylist.add("https://media.example/fractal/fractal119.jpg");
        imgArrylist.add("https://media.example/fractal/fractal120.jpg");




        // Three columns, so the 120 entries fill 40 rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter gets this activity as its context and the same list object; any later change
        // to imgArrylist would need an adapter notification to show.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this,imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);




    }

    /**
     * The counter is static on MainActivity, so it persists across activity instances. With counts
     * 1, 2, 3, 4 an ad shows at 2 and 4. Each even count also triggers a reload, whether or not an
     * ad was held.
     */
    public void showInterstitial() {
        // At Integer.MAX_VALUE, which is odd, the next increment wraps to Integer.MIN_VALUE, which
        // is even. Negative odd values give -1 from % 2, so the every-second alternation still
        // holds.
        MainActivity.clickCounterAd = MainActivity.clickCounterAd + 1;
        // Show an interstitial on every second click.
        if(MainActivity.clickCounterAd % 2 == 0){
            // Null when no load has finished yet or the previous ad was already shown; only the
            // reload runs then.
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(this);
                // An ad shows once: none is left until the reload below brings a new one.
                MainActivity.mInterstitialAd = null;
            }
            // Also runs after a failed or pending load, so every even click retries. Each call
            // replaces the shared loader with a new one.
            reloadInterstitialAds();

        }
    }
    /**
     * Stores the new loader in MainActivity's static field, replacing whatever was there. The
     * listener writes a loaded ad into MainActivity.mInterstitialAd for the next even count in
     * showInterstitial.
     */
    public void reloadInterstitialAds(){
        // Avoids creating a loader, with this activity as its context, once the activity is gone.
        if (!isDestroyed()) {
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Only stored here; showing happens in showInterstitial.
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // The held ad is left unchanged, null after a show, so the next even click
                    // starts another load.
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });
            // Must follow the assignment above, because loadInterstitialAd does nothing while the
            // shared loader is null.
            loadInterstitialAd();
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    /**
     * The shared loader and its listener are bound to this activity, so they go with it, and so
     * does the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before the reference is dropped, so a load finishing afterwards
        // cannot write into MainActivity.mInterstitialAd through this activity's listener.
        if (MainActivity.mInterstitialAdLoader != null) {
            MainActivity.mInterstitialAdLoader.setAdLoadListener(null);
            MainActivity.mInterstitialAdLoader = null;
        }
        // Null when the activity ended before its first layout pass, because the banner was never
        // loaded then.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
    }

    /**
     * Does nothing when no loader is set, for example after onDestroy cleared it. The ad unit id
     * is read from string resources on each call.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
              final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();

            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Converts the container width from pixels to dp for BannerAdSize.stickySize: for example,
     * 1440 px at density 3.5 gives round(411.43) = 411 dp.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // getWidth returns an int; holding it as a float makes the division by density below a
        // floating-point division.
        float widthPx = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (widthPx == 0) {
            widthPx = displayMetrics.widthPixels;
        }

        int adWidth = Math.round(widthPx / displayMetrics.density);

        return BannerAdSize.stickySize(this, adWidth);
    }



    /**
     * Configures the BannerAdView from the layout instead of creating one, so the returned view is
     * mBinding.adContainerView itself. Size and unit id are set before loadAd so the request uses
     * them.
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
                    // onDestroy destroys the banner; should a load still complete after it, the
                    // banner is destroyed here too. The field is assigned only after loadBannerAd returns,
                    // so a completion before that skips destroy.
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
        // A plain request with no extra parameters.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        // The caller keeps this reference so onDestroy can destroy the banner.
        return bannerAdView;
    }
}
