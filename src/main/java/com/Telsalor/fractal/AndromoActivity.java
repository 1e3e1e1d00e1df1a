package com.Telsalor.fractal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.common.MobileAds;

/**
 * Base of the app's content screens: lays out the screen, makes its Toolbar the action bar, and
 * calls onDelayedAdLoad once the ads SDK is ready.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /** Whether Up is shown. */
    protected abstract boolean isParentReachable();

    /** The class names of the screens that Up may return to. */
    public abstract String[] getParentClassNamesArray();

    /** Whether the layout's Toolbar, @id/toolbar, becomes the action bar. */
    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperFallback.appContext = getApplicationContext();
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        MobileAds.initialize(this, this::onDelayedAdLoad);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /** Up goes back. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Called once the ads SDK reports that it is initialised. */
    public void onDelayedAdLoad() {
    }

    /**
     * Tells whether a screen's parent is in the app.
     */
    public static class ParentReachability {

        /** True when a class named in the activity's getParentClassNamesArray() is in the app. */
        public boolean check(AndromoActivity activity, String parentType) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class.forName(className);
                    return true;
                } catch (ClassNotFoundException e) {
                    // Not in this app: try the next one.
                }
            }
            return false;
        }
    }
}
