/*
 * Tests the first-run setup wizard. It has five pages in a view pager, a Skip/Previous button and
 * a Next/Start button, and stores each choice through `AppUtils`. Some pages refuse Next until a
 * choice is made and show a toast instead. The last page ties live tiles to storage permission.
 * Finishing starts `LanvaTra`, finishes the wizard and sets `ft_setup_v3`, which makes later
 * starts skip straight to home.
 */
package com.lanvatra.computerfeelui.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.lanvatra.computerfeelui.R;

import app.setup.SetupFragmentFour;
import app.setup.SetupFragmentThree;
import app.setup.SetupFragmentTwo;
import app.setup.StoragePermissionFragment;
import app.util.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigureLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ConfigureLauncher startWizard() {
        // Runs the full create, start and resume lifecycle so the pager and its first page exist.
        return Robolectric.buildActivity(ConfigureLauncher.class).setup().get();
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Clicks, then runs 500 ms of main-looper time so page changes and toasts queued by the
        // click take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void assertHandsOverToHome(ConfigureLauncher wizard) {
        // The handoff is checked after a further second of looper time. It must start `LanvaTra`,
        // finish the wizard and set the first-run flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LanvaTra.class.getName(), started.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
        assertTrue(AppUtils.getBoolean(app, "ft_setup_v3", false));
    }

    @Test
    public void skipOnFirstPageAppliesDefaultsAndOpensHome() {
        ConfigureLauncher wizard = startWizard();
        assertEquals("Skip", wizard.skipOrPreviousBtn.getText().toString());

        // Skip is only offered on page 0, and it writes the defaults: both bars shown, drawer
        // style "default", fullscreen width, and the date format "MM/dd/yyyy".
        click(wizard.skipOrPreviousBtn);

        assertTrue(AppUtils.getBoolean(app, "statusBarShown", false));
        assertTrue(AppUtils.getBoolean(app, "navigationBarShown", false));
        assertEquals("default", AppUtils.getString(app, "start_menu_app_drawer_style", null));
        assertTrue(AppUtils.getBoolean(app, "start_menu_fullscreen_width", false));
        assertEquals("MM/dd/yyyy", AppUtils.getString(app, "dateFormat", null));
        assertHandsOverToHome(wizard);
    }

    @Test
    public void nextWaitsForAChoiceThenPreviousGoesBack() {
        ConfigureLauncher wizard = startWizard();
        click(wizard.nextOrStartBtn);
        assertEquals(1, wizard.setupViewPager.getCurrentItem());
        assertEquals("Previous", wizard.skipOrPreviousBtn.getText().toString());

        // Page 1 (desktop style) has no choice yet, so Next keeps the pager on index 1 and shows
        // the style description as a toast.
        click(wizard.nextOrStartBtn);
        assertEquals(1, wizard.setupViewPager.getCurrentItem());
        assertEquals(app.getString(R.string.choose_desktop_style_desc), ShadowToast.getTextOfLatestToast());

        SetupFragmentTwo page = (SetupFragmentTwo) wizard.pagerAdapter.currentFragment;
        // Choosing immersive writes both bar flags as false at once, before Next is pressed.
        click(page.rootView.findViewById(R.id.immersiveLayout));
        assertFalse(AppUtils.getBoolean(app, "statusBarShown", true));
        assertFalse(AppUtils.getBoolean(app, "navigationBarShown", true));
        click(wizard.nextOrStartBtn);
        assertEquals(2, wizard.setupViewPager.getCurrentItem());

        // From page 2 the left button goes back to page 1 and starts no activity.
        click(wizard.skipOrPreviousBtn);
        assertEquals(1, wizard.setupViewPager.getCurrentItem());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startNeedsStoragePermissionOnlyWhileLiveTilesAreOn() {
        ConfigureLauncher wizard = startWizard();
        click(wizard.nextOrStartBtn);
        click(((SetupFragmentTwo) wizard.pagerAdapter.currentFragment).rootView.findViewById(R.id.nonImmersiveLayout));
        click(wizard.nextOrStartBtn);
        click(wizard.nextOrStartBtn); // the app drawer page starts with its first choice made
        // On the layout page, `layout2` clears `start_menu_fullscreen_width`.
        click(((SetupFragmentFour) wizard.pagerAdapter.currentFragment).rootView.findViewById(R.id.layout2));
        assertFalse(AppUtils.getBoolean(app, "start_menu_fullscreen_width", true));
        click(wizard.nextOrStartBtn);
        assertEquals(4, wizard.setupViewPager.getCurrentItem());
        assertEquals("Start", wizard.nextOrStartBtn.getText().toString());

        StoragePermissionFragment last = (StoragePermissionFragment) wizard.pagerAdapter.currentFragment;
        // The live tiles switch starts checked. Start then refuses without storage permission,
        // shows a toast, and neither finishes nor sets the first-run flag.
        assertTrue(last.liveTilesSwitch.isChecked());
        click(wizard.nextOrStartBtn);
        assertEquals(app.getString(R.string.grant_storage_perm_for_live_tiles), ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());
        assertFalse(AppUtils.getBoolean(app, "ft_setup_v3", false));

        // Unchecking the switch writes `start_menu_live_tiles` as false immediately, and Start
        // then goes through without the permission.
        last.liveTilesSwitch.setChecked(false);
        assertFalse(AppUtils.getBoolean(app, "start_menu_live_tiles", true));
        click(wizard.nextOrStartBtn);
        assertHandsOverToHome(wizard);
    }

    @Test
    public void startWithPermissionKeepsLiveTiles() {
        // Both storage permissions are granted before the wizard starts, so Start on page 4 hands
        // over with live tiles still on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigureLauncher wizard = startWizard();
        wizard.setupViewPager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();

        click(wizard.nextOrStartBtn);

        assertHandsOverToHome(wizard);
    }

    @Test
    public void laterStartGoesStraightToHome() {
        AppUtils.setBoolean(app, "ft_setup_v3", true);
        // Only `onCreate` is run. With the flag already set, that alone finishes the wizard and
        // starts home.
        ConfigureLauncher wizard = Robolectric.buildActivity(ConfigureLauncher.class).create().get();

        assertTrue(wizard.isFinishing());
        assertEquals(LanvaTra.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void showPage(ConfigureLauncher wizard, int page) {
        wizard.setupViewPager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appDrawerChoiceIsStoredAndTheLayoutPageWaitsForAChoice() {
        ConfigureLauncher wizard = startWizard();
        // Progress rises by 20 per page here: index 0 shows 20 and index 2 shows 60.
        assertEquals(20, wizard.setupProgress.getProgress());
        showPage(wizard, 2);
        assertEquals(60, wizard.setupProgress.getProgress());

        // `layout2` on the app drawer page selects the "traditional" drawer style.
        click(((SetupFragmentThree) wizard.pagerAdapter.currentFragment).rootView.findViewById(R.id.layout2));
        assertEquals("traditional", AppUtils.getString(app, "start_menu_app_drawer_style", null));
        click(wizard.nextOrStartBtn);
        // The first Next moves to the layout page. The second stays there because no layout is
        // chosen yet, and shows the layout toast.
        click(wizard.nextOrStartBtn);
        assertEquals(3, wizard.setupViewPager.getCurrentItem());
        assertEquals(app.getString(R.string.start_menu_layout_desc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionButtonAsksForStorageThenStartShowsTheSettingUpDialog() {
        ConfigureLauncher wizard = startWizard();
        showPage(wizard, 4);
        TextView ask = ((StoragePermissionFragment) wizard.pagerAdapter.currentFragment).rootView.findViewById(R.id.askStoragePermission);
        assertEquals(app.getString(R.string.req_perm), ask.getText().toString());

        click(ask);
        // The ask button requests permissions with request code 3122, which the manual result call
        // below must match.
        assertEquals(3122, shadowOf(wizard).getLastRequestedPermission().requestCode);
        // Exactly what the button asks for, nothing more.
        shadowOf(app).grantPermissions(shadowOf(wizard).getLastRequestedPermission().requestedPermissions);
        // The permission result is delivered by hand, reporting the write permission as granted.
        // The wizard must then toast and relabel the button.
        wizard.onRequestPermissionsResult(3122, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.storage_pemission_granted), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.perm_granted), ask.getText().toString());

        click(wizard.nextOrStartBtn);
        // With permission granted, Start first shows the "setting up desktop" dialog and then
        // hands over to home.
        Dialog settingUp = ShadowDialog.getLatestDialog();
        assertTrue(settingUp.isShowing());
        assertEquals(app.getString(R.string.setting_up_desktop), ((TextView) settingUp.findViewById(R.id.text)).getText().toString());
        assertHandsOverToHome(wizard);
    }
}
