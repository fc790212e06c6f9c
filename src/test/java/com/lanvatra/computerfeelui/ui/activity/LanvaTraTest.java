package com.lanvatra.computerfeelui.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.fragments.ComputerDesktopFragment;

import com.launcher.app.util.ThemedDialog;

import app.setup.DefaultsInitializer;
import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanvaTraTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpDone() {
        new DefaultsInitializer(app).applyDefaults();
    }

    private LanvaTra startHome() {
        ActivityController<LanvaTra> controller = Robolectric.buildActivity(LanvaTra.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void homeOpensOnTheDesktopPage() {
        LanvaTra home = startHome();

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

        home.onBackPressed();
        assertEquals(View.GONE, home.startMenu.getVisibility());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void adminNoticeShowsOncePerVersionAfterOk() {
        LanvaTra home = startHome();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.ok).performClick();
        assertFalse(notice.isShowing());

        ShadowDialog.reset();
        startHome();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later == null || !later.isShowing());
    }

    @Test
    public void rateDialogComesOnEverySeventeenthLaunch() {
        AppUtils.setInt(app, "launcherOpened", 15);
        startHome();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ThemedDialog));

        startHome();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ThemedDialog && d.isShowing()));
    }
}
