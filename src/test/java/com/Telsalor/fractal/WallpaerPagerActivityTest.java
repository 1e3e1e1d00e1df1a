/*
 * Robolectric tests for the pager screen reuse the grid test's helpers, and every pager is opened
 * with the very intent a tap on the first grid cell starts, so it gets the real list and position.
 * They check the more-apps link, that the back control finishes the screen, and that the banner
 * loads once with the spacer matching its height.
 */
package com.Telsalor.fractal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    /** The intent with which a tap on the grid opens the pager. */
    private static Intent pagerIntent() {
        SecongPage page = SecongPageTest.launch();
        SecongPageTest.tap(SecongPageTest.cell(page, 0));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void backReturnsAndMoreAppsOpensPlayStore() {
        WallpaerPagerActivity pager = (WallpaerPagerActivity) Launch.start(pagerIntent());
        SecongPageTest.assertOpensDeveloperPage(pager, pager.findViewById(R.id.textButton2));
        SecongPageTest.tap(pager.findViewById(R.id.linerImageBack));
        // isFinishing turns true once finish has been called.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void stickyBannerIsLoadedOnceAndTheSpacerTakesItsHeight() {
        SecongPageTest.assertBannerLoadedOnce(
                Robolectric.buildActivity(WallpaerPagerActivity.class, pagerIntent()).setup(), R.id.spaceAdFullWallpaper);
    }
}
