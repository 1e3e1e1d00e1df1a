/*
 * Drives the Gallery197827 screen under Robolectric and checks what it shows and does. It checks
 * the toolbar title, a four-photo grid whose thumbnails may arrive late, and a banner that is
 * replaced once ads are ready and destroyed with the screen. Its long-press menu offers Set as
 * wallpaper, which needs storage permission, copies the asset into the public Pictures folder and
 * offers a chooser; when nothing answers the chooser it falls back to WallpaperManager or the
 * system picker. The menu also offers Share, which serves the photo through FileAssetProvider.
 */
package com.Telsalor.fractal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Gallery197827Test {
    /**
     * Every menu test uses grid position 1, and the share test shows that this position is this
     * asset.
     */
    private static final String PHOTO_2 = "Gallery197827/gallery_0/photo_2.jpg";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen by its class name, as the system starts any declared screen. */
    private Gallery197827 open() {
        // Launch.start follows every activity the screen starts and returns the last one, so this
        // cast fails if the screen hands off elsewhere.
        return (Gallery197827) Launch.start(new Intent().setClassName(app, "com.Telsalor.fractal.Gallery197827"));
    }

    private static RecyclerView.ViewHolder holder(Gallery197827 gallery, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out yet, so
        // callers depend on the grid having shown it.
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the photo and picks the item at menuIndex of its context menu; returns the menu's titles. */
    private static List<String> longPressAndPick(Gallery197827 gallery, int position, int menuIndex) {
        // The long-press opens a context menu shown as a list AlertDialog of MenuItems, and idling
        // the main looper lets it appear before it is read.
        holder(gallery, position).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle().toString());
        }
        // The second idle runs whatever the chosen item posts to the main thread before the caller
        // checks its results.
        shadowOf(menu).clickOnItem(menuIndex);
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    private byte[] asset(String path) throws IOException {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * picture("") is the folder itself, which one test blocks by putting a plain file in its
     * place.
     */
    private static File picture(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Abstract Fractal Wallpapers/" + name);
    }

    @Test
    public void indexShowsEachPhotoUnderItsTitleAndReloadsTheBannerWhenAdsAreReady() throws Exception {
        // Only create runs here, so the banner placed during onCreate is captured before the
        // ads-ready callback can replace it.
        ActivityController<Gallery197827> controller = Robolectric.buildActivity(Gallery197827.class).create();
        LinearLayout ads = controller.get().findViewById(R.id.contentAdLayout);
        BannerAdView first = (BannerAdView) ads.getChildAt(0);
        Gallery197827 gallery = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Abstract Fractal Wallpapers", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, ads.getChildCount());
        BannerAdView banner = (BannerAdView) ads.getChildAt(0);
        assertTrue(banner != first);
        assertEquals(1, banner.getLoadCount());
        assertEquals(gallery.getString(R.string.Banner_Ad_Unit_ID), banner.getAdUnitId());

        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = holder(gallery, i).itemView.findViewById(R.id.thumbnail);
            // A thumbnail may be delivered later through the main looper, so this waits up to 500
            // rounds of 10 ms, about five seconds, before asserting.
            for (int wait = 0; thumbnail.getDrawable() == null && wait < 500; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
        }

        // A replaced banner and the last one are destroyed, the last with the screen.
        assertNull(first.getBackground());
        assertNotNull(banner.getBackground());
        controller.destroy();
        assertNull(banner.getBackground());
    }

    @Test
    public void tapStartsNothingWithoutAContentScreen() {
        Gallery197827 gallery = open();
        holder(gallery, 0).itemView.performClick();
        // open() has already drained the queue of started activities, so anything found now would
        // have come from the tap.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersSetPictureAs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery197827 gallery = open();
        // Index 0 picks Set as wallpaper, and the menu must hold exactly these two titles in this
        // order.
        assertEquals(List.of("Set as wallpaper", "Share"), longPressAndPick(gallery, 1, 0));

        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser wraps ACTION_ATTACH_DATA on a media-store URI, so the copy is offered
        // through MediaStore, not from assets.
        assertTrue(attach.getDataString().startsWith("content://media/"));

        longPressAndPick(gallery, 1, 0);
        // A second copy must not overwrite the first: it is named wallpaper1.jpg.
        assertTrue(picture("wallpaper1.jpg").exists());
    }

    @Test
    public void setAsWallpaperSaysSoWhenTheCopyCannotBeWritten() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = picture("");
        folder.getParentFile().mkdirs();
        // A plain file sitting where the folder belongs makes the folder, and so the copy,
        // impossible to create.
        assertTrue(folder.createNewFile());
        Gallery197827 gallery = open();
        longPressAndPick(gallery, 1, 0);
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksForStoragePermission() {
        Gallery197827 gallery = open();
        longPressAndPick(gallery, 1, 0);
        // Request code 2 marks the storage request, and without a grant the screen asks instead of
        // copying.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Requesting a permission itself starts the system request activity, so the queue is
        // cleared before checking what the result starts.
        shadowOf(gallery).clearNextStartedActivities();
        // -1 is PERMISSION_DENIED: a denial must start nothing and leave no copy.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(picture("wallpaper.jpg").exists());

        // When a rationale is due, the screen first shows an explanation and requests only after
        // its positive button is tapped.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery = open();
        longPressAndPick(gallery, 1, 0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        androidx.appcompat.app.AlertDialog why = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        SecongPageTest.tap(why.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED, and a grant goes on straight to the chooser.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoAppForTheChooserWallpaperManagerSetsItAndTheChangeIsToasted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        // With checkActivities on, an intent that nothing resolves cannot be started, so the
        // chooser goes unanswered.
        shadowOf(app).checkActivities(true);
        Gallery197827 gallery = open();
        // A wallpaper change the screen did not make must raise no toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        longPressAndPick(gallery, 1, 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppForTheChooserTheFallbackOpensTheWallpaperPicker() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        // The picker gets the default category that implicit starts require, so the fallback has a
        // target even though the chooser has none.
        ComponentName picker = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery197827 gallery = open();
        longPressAndPick(gallery, 1, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsProvider() throws Exception {
        Gallery197827 gallery = open();
        longPressAndPick(gallery, 1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider authority plus the asset path, and reading it back
        // through the resolver must return the asset's exact bytes.
        assertEquals("content://com.Telsalor.fractal.provider.FileAssetProvider/" + PHOTO_2, stream.toString());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(PHOTO_2), in.readAllBytes());
        }
    }
}
