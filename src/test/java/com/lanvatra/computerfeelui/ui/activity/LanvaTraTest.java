/*
 * Drives the launcher home activity under Robolectric and checks what it shows and stores at
 * start, on back presses, on activity and permission results, and across repeated launches. Each
 * test first writes the default settings, then builds the activity with startHome and drains the
 * main looper so posted work has run. Settings written through AppUtils and LauncherPreferences
 * persist between launches within one test. The launch-count, once-only and six-hour checks depend
 * on that; Robolectric gives each test a fresh application.
 */
package com.lanvatra.computerfeelui.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.fragments.ComputerDesktopFragment;

import com.launcher.app.util.ThemedDialog;

import app.setup.DefaultsInitializer;
import app.util.AppUtils;
import app.util.LauncherPreferences;

import d.b.a.a.a.c_2;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanvaTraTest {

    /**
     * Each test runs in its own Robolectric application, so this field holds that test's instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpDone() {
        // Every test starts from the same stored choices; a test that needs another value writes
        // it after this and before startHome.
        new DefaultsInitializer(app).applyDefaults();
    }

    private LanvaTra startHome() {
        // setup() runs create, start, postCreate, resume and visible in order, so the activity is
        // fully on screen when returned.
        ActivityController<LanvaTra> controller = Robolectric.buildActivity(LanvaTra.class).setup();
        // Posted work only runs once the looper is drained, so the returned activity already shows
        // its dialogs and pages.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void homeOpensOnTheDesktopPage() {
        LanvaTra home = startHome();

        // Two pages, and the desktop at index 1 is current at start, so index 0 is the page to its
        // left.
        assertEquals(2, home.pagerAdapter.getCount());
        assertEquals(1, home.launcherPager.getCurrentItem());
        assertTrue(home.pagerAdapter.mCurrentFragment instanceof ComputerDesktopFragment);
        assertNotNull(home.desktop);
        assertEquals(View.VISIBLE, home.taskbar.getVisibility());
        assertEquals(View.GONE, home.startMenu.getVisibility());
    }

    @Test
    public void backClosesTheOpenStartMenuFirstAndNeverLeaves() {
        LanvaTra home = startHome();
        home.findViewById(R.id.startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.startMenu.getVisibility());

        // The first back only closes the menu; the second, with nothing open, still leaves the
        // home running.
        home.onBackPressed();
        assertEquals(View.GONE, home.startMenu.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void adminNoticeShowsOncePerVersionAfterOk() {
        LanvaTra home = startHome();
        // The defaults were just written, so the notice has not been acknowledged and is the
        // latest dialog at start.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.ok).performClick();
        assertFalse(notice.isShowing());

        // reset() forgets earlier dialogs, so a null latest dialog below means the second launch
        // opened none.
        ShadowDialog.reset();
        startHome();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later == null || !later.isShowing());
    }

    @Test
    public void rateDialogComesOnEverySeventeenthLaunch() {
        // With the launch counter stored at 15, the next launch shows no rate dialog and the one
        // after it does; changing the threshold or step moves which launch passes.
        AppUtils.setInt(app, "launcherOpened", 15);
        startHome();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ThemedDialog));

        startHome();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ThemedDialog && d.isShowing()));
    }

    /**
     * Resolves isLightTheme against the activity's theme; the attribute's data is nonzero when
     * true, so a dark theme gives false.
     */
    private static boolean lightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void homeTakesTheDarkThemeFromTheSettings() {
        AppUtils.setBoolean(app, "this_pc_dark_theme", true);
        assertFalse(lightTheme(startHome()));
    }

    @Test
    public void pickedImageIsStoredAndADeniedPermissionPaintsTheWallpaperColour() throws InterruptedException {
        LanvaTra home = startHome();
        ContentValues picked = new ContentValues();
        picked.put(MediaStore.Images.Media.DISPLAY_NAME, "sea.jpg");
        // Robolectric's media provider gives the inserted row a file path under the Pictures
        // folder, and that path is what the launcher must store.
        Uri image = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
        Cursor row = home.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        String path = row.getString(0);
        row.close();
        assertTrue(path.contains("/Pictures/sea"));

        // Passed as the request code with only the content URI as data; the launcher resolves it
        // to the file path and stores wallpaper type 1.
        home.onActivityResult(7656, Activity.RESULT_OK, new Intent().setData(image));
        // The 2 is only the fallback used when nothing is stored.
        assertEquals(1, AppUtils.getInt(app, "set_wallpaper_type", 2));
        assertEquals(path, AppUtils.getString(app, "wallpaper_path", null));

        AppUtils.setString(app, "wallpaper_color", "#FF3F51B5");
        // A denied storage read makes the desktop paint the stored colour instead of the image.
        home.onRequestPermissionsResult(3722, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        ImageView wallpaper = ((ComputerDesktopFragment) home.pagerAdapter.mCurrentFragment).wallpaperView;
        // Polls up to 500 times at 10 ms, about five seconds, draining the looper each time so the
        // load's callback reaches the view.
        for (int i = 0; i < 500 && !(wallpaper.getDrawable() instanceof ColorDrawable); i++) {
            Thread.sleep(10); // Glide decodes off the main thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.parseColor("#FF3F51B5"), ((ColorDrawable) wallpaper.getDrawable()).getColor());
    }

    @Test
    public void aPickedImageWithNoRowShowsTheReloadErrorAndKeepsTheWallpaper() {
        LanvaTra home = startHome();
        int type = AppUtils.getInt(app, "set_wallpaper_type", 2);
        // Id 9999 was never inserted, so a query on this URI finds no row.
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9999);

        home.onActivityResult(7656, Activity.RESULT_OK, new Intent().setData(gone));
        // The stored wallpaper type is unchanged when no row is found.
        assertEquals(type, AppUtils.getInt(app, "set_wallpaper_type", 2));
        assertEquals(home.getString(R.string.pls_reload_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingFlagsFollowWhatTheBillingStandInReportsOwned() {
        // Only this product is reported owned, so only its flag turns true; the other two reads
        // default to true, so their false results come from stored values.
        c_2.setOwnedForTest("computerfeelui_recentsim");
        startHome();
        assertTrue(AppUtils.getBoolean(app, "hasRecentHWBtnSim", false));
        assertFalse(AppUtils.getBoolean(app, "hasProVersion", true));
        assertFalse(AppUtils.getBoolean(app, "hasMoaxedDarkTheme", true));
    }

    @Test
    public void updateCheckRunsFromTheSecondLaunchAtMostEverySixHours() {
        // The first launch makes no update manager, the second makes one, and the third, within
        // six hours of the second, makes none.
        assertNull(startHome().updateManager);
        assertNotNull(startHome().updateManager);
        assertNull(startHome().updateManager);
        // Moves the last check back seven hours (25,200,000 ms), past the six-hour gap, so the
        // next launch checks again.
        LauncherPreferences.setAppUpdateCheckTs(app, System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        assertNotNull(startHome().updateManager);
    }
}
