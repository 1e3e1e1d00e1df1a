/*
 * Robolectric tests drive the grid screen as a user would: start it from the launcher intent,
 * click views, then idle the main looper so posted work runs, and read back the intents it
 * started. The ad classes answer loads by posting to the main looper, so every check of a load
 * result comes after an idle. The helpers here are static because the pager test reuses them. The
 * interstitial test writes static state on MainActivity that outlives one screen, so it resets
 * that state before tapping.
 */
package com.Telsalor.fractal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    /**
     * The exact store link that the more-apps controls on both screens must open.
     */
    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    /** Starts the app from the launcher, as the user does, and returns the screen it lands on. */
    static SecongPage launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent is used instead of a class name, so the cast also checks
        // which screen the launcher entry leads to.
        return (SecongPage) Launch.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static void tap(View view) {
        view.performClick();
        // Click handlers and the ad classes post work to the main looper, and idling runs that
        // work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertOpensDeveloperPage(Activity activity, View control) {
        tap(control);
        // getNextStartedActivity returns and removes the next recorded intent, so each call
        // consumes one start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(DEVELOPER_PAGE, intent.getDataString());
        // With the package fixed, the link resolves only to the Play Store app.
        assertEquals("com.android.vending", intent.getPackage());
    }

    /**
     * Checks that the banner was loaded once with the unit id, that the spacer has its height and
     * that the banner is destroyed with its screen.
     */
    static void assertBannerLoadedOnce(ActivityController<?> screen, int spacerId) {
        BannerAdView banner = screen.get().findViewById(R.id.adContainerView);
        View spacer = screen.get().findViewById(spacerId);
        // The layout pass and idle run the posted load, which sets the banner's minimum height, so
        // the height checks below see the loaded size.
        banner.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getLoadCount());
        assertEquals(banner.getContext().getString(R.string.Banner_Ad_Unit_ID), banner.getAdUnitId());
        assertTrue(banner.getHeight() > 0);
        assertEquals(banner.getHeight(), spacer.getLayoutParams().height);
        screen.destroy();
        // Destroying the banner clears its background, so a null background shows that the
        // screen's destruction reached the banner.
        assertNull(banner.getBackground());
    }

    static ImageView cell(SecongPage page, int position) {
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // bound cells can be fetched.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launcherOpensGridOfAllImagesInThreeColumns() {
        SecongPage page = launch();
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        assertEquals(120, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Object request = cell(page, 4).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps its request in a view tag, and the request's text names its model: position
        // 4 must load file 5, so file numbers start at 1.
        assertTrue(request.toString().contains("model=https://media.example/fractal/fractal5.jpg,"));
    }

    @Test
    public void tapOpensPagerOnThatImageOverTheWholeList() {
        SecongPage page = launch();
        tap(cell(page, 4));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("pos", -1));
        // The whole list is passed rather than the single image, so the pager can page over all
        // 120.
        assertEquals(page.imgArrylist, intent.getStringArrayListExtra("list"));

        WallpaerPagerActivity pager = (WallpaerPagerActivity) Launch.start(intent);
        androidx.viewpager.widget.ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(4, viewPager.getCurrentItem());
        // arrowScroll reports whether it moved one page right, and idling lets the scroll settle
        // before the index is read.
        assertTrue(viewPager.arrowScroll(View.FOCUS_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, viewPager.getCurrentItem());
        // The last index, 119, is reachable only if the full list arrived.
        viewPager.setCurrentItem(119);
        assertEquals(119, viewPager.getCurrentItem());
    }

    @Test
    public void everySecondTapShowsTheLoadedInterstitialAndRequestsANewOne() {
        ActivityController<SecongPage> screen = Robolectric.buildActivity(SecongPage.class).setup();
        SecongPage page = screen.get();
        List<Activity> shown = new ArrayList<>();
        // A method reference acts as the ad, and each show call records the activity it was shown
        // on.
        InterstitialAd loaded = shown::add;
        // Static counter and ad survive earlier tests, so both are set before the first tap.
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = loaded;

        tap(cell(page, 0));
        assertTrue(shown.isEmpty());

        // Until the new request answers, the ad already shown is not shown again.
        cell(page, 1).performClick();
        cell(page, 2).performClick();
        cell(page, 3).performClick();
        // Of taps two to four only the second shows the ad, so exactly one entry is recorded and
        // it is this page.
        assertEquals(List.of(page), shown);
        // Idling delivers the loader's posted answer, which stores a new ad instance in the shared
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAd);
        assertNotSame(loaded, MainActivity.mInterstitialAd);

        // The shared loader is bound to the screen and goes with it.
        screen.destroy();
        assertNull(MainActivity.mInterstitialAdLoader);
    }

    @Test
    public void moreAppsOpensPlayStoreAndPrivacyOpensInfoPage() {
        SecongPage page = launch();
        assertOpensDeveloperPage(page, page.findViewById(R.id.textGoMarketSecondPage));

        tap(page.findViewById(R.id.PrivacyClick));
        // The intent that the privacy control started is launched so the test can inspect the
        // screen it opens.
        Activity info = Launch.start(shadowOf(page).getNextStartedActivity());
        assertTrue(info instanceof InfoPage);
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(info.findViewById(R.id.privacyText).isShown());
    }

    @Test
    public void stickyBannerIsLoadedOnceAndTheSpacerTakesItsHeight() {
        assertBannerLoadedOnce(Robolectric.buildActivity(SecongPage.class).setup(), R.id.SpaceAdsSecondPage);
    }

    @Test
    public void ratePromptShowsFromTheThirdLaunchOn() {
        // AppRate keeps the first test's application for the whole run: start its count afresh.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        launch();
        launch();
        // getLatestDialog stays null until some dialog has been shown, so the first two launches
        // show none.
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
