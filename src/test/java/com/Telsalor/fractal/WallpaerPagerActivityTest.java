package com.Telsalor.fractal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    private static WallpaerPagerActivity openPager() {
        SecongPage page = SecongPageTest.launch();
        SecongPageTest.tap(SecongPageTest.cell(page, 0));
        return (WallpaerPagerActivity) Launch.start(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backReturnsAndMoreAppsOpensPlayStore() {
        WallpaerPagerActivity pager = openPager();
        SecongPageTest.assertOpensDeveloperPage(pager, pager.findViewById(R.id.textButton2));
        SecongPageTest.tap(pager.findViewById(R.id.linerImageBack));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void stickyBannerIsLoadedOnceAndTheSpacerTakesItsHeight() {
        WallpaerPagerActivity pager = openPager();
        SecongPageTest.assertBannerLoadedOnce(pager.findViewById(R.id.adContainerView),
                pager.findViewById(R.id.spaceAdFullWallpaper));
    }
}
