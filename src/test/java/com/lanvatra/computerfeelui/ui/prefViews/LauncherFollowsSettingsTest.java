/*
 * Robolectric tests across the launcher and the settings screen. A long press on Start opens
 * SettingsActivity. Values changed in settings show on the launcher once it resumes or is built
 * again. Settings are changed through the real preference views and dialogs, using open and
 * pickColor from SettingsActivityTest. The launcher's window flags, start menu and taskbar are
 * then checked.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.idle;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.open;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.pickColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioGroup;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.taskbar.Taskbar;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.DesktopPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.StartMenuPreferenceFragment;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher opens the settings, and what the settings store shows on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LauncherFollowsSettingsTest {

    @Test
    public void longPressOnStartOpensTheSettings() {
        // The idle runs the work posted during setup before the long press.
        LanvaTra launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        idle();

        launcher.findViewById(R.id.startBtn).performLongClick();

        // The started activity is read from the shadow, since Robolectric records the intent
        // instead of launching it.
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherHidesTheStatusBarAndPaintsTheStartMenuAsSet() {
        ActivityController<LanvaTra> controller = Robolectric.buildActivity(LanvaTra.class).setup();
        idle();
        LanvaTra launcher = controller.get();
        // The fullscreen flag starts clear, so the status bar is shown by default.
        assertEquals(0, launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // paid() is called before the desktop preference is clicked.
        SettingsPreferencesTest.paid();
        ((DesktopPreferenceFragment) open(settings, R.id.desktopSection)).showStatusbarPref.performClick();
        // Back leaves the desktop section so the start menu section can be opened next.
        settings.onBackPressed();
        idle();
        ((StartMenuPreferenceFragment) open(settings, R.id.startMenuSection)).startMenuBGColor.performClick();
        pickColor(4, 50);

        // The running launcher is paused and resumed so the settings changed meanwhile are applied
        // before the checks.
        controller.pause().resume();
        idle();
        // The status bar setting was toggled, so the fullscreen flag is now set.
        assertNotEquals(0, launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        launcher.findViewById(R.id.startBtn).performClick();
        idle();
        // The background colour is read after the start menu has been opened.
        assertEquals(Color.parseColor("#801E88E5"), ((ColorDrawable) launcher.startMenu.getBackground()).getColor());
    }

    @Test
    public void restartedLauncherTaskbarShowsTheTaskbarSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The taskbar section opens as a dialog, and its controls are changed directly below.
        settings.findViewById(R.id.taskbarSection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.dateFormatGroup)).check(R.id.dateFormat6);
        // Along with the date format checked above, pinned item 3 is toggled; two pinned apps are
        // expected afterwards.
        dialog.findViewById(R.id.pinnedItem3Enabled).performClick();
        dialog.findViewById(R.id.taskbarBGColor).performClick();
        pickColor(0, 100);

        // The launcher is built only after the dialog changes, so it reads them when created.
        LanvaTra launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        idle();

        Taskbar taskbar = launcher.taskbar;
        // dateFormat6 is expected to give the yyyy-MM-dd form of today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), taskbar.dateLabel.getText().toString());
        assertEquals(2, taskbar.pinnedApps.size());
        assertEquals(Color.parseColor("#FFE53935"), ((ColorDrawable) taskbar.getBackground()).getColor());
    }
}
