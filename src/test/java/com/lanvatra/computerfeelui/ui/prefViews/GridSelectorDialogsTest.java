/*
 * A single Robolectric test of the start-menu grid selector dialog, opened from the start menu
 * settings section. Switching the orientation spinner swaps the portrait and landscape views.
 * Turning the landscape rows picker changes the preview grid, and Done stores the landscape span
 * count. It reuses idle, open, paid and settings from the other settings tests.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.idle;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.open;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsPreferencesTest.paid;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsPreferencesTest.settings;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.StartMenuPreferenceFragment;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppSettings;

import java.time.Duration;

/**
 * The start-menu grid selector: orientation, a picker turned, its preview, Done.
 */
@RunWith(RobolectricTestRunner.class)
public class GridSelectorDialogsTest {

    /** Turns the picker one step on, as a fling of the wheel does. */
    static void turnUp(NumberPicker picker) {
        // Starts a one-step scroll. The loop then gives it 20 steps of 50 ms, one second of looper
        // time in all, and calls computeScroll after each so the scroller advances and the picker
        // settles on the new value.
        picker.smoothScroll(true, 1);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            picker.computeScroll();
        }
    }

    @Test
    public void theLandscapePickerUpdatesItsPreviewAndDoneSavesIt() {
        // paid() is called before the settings activity is built.
        paid();
        SettingsActivity activity = settings();
        ((StartMenuPreferenceFragment) open(activity, R.id.startMenuSection)).appDrawerPref.performClick();
        // The dialog is the grid selector opened by the app drawer preference; its orientation
        // spinner is set to index 1 next.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.orientationSelector)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.landscapeView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.portraitView).getVisibility());

        turnUp(dialog.findViewById(R.id.rowsPicker2));
        // After one step up, the preview holds 35 items, and Done saves 7 as the landscape span
        // count.
        assertEquals(35, ((RecyclerView) dialog.findViewById(R.id.gridSimulatedRV2)).getAdapter().getItemCount());
        dialog.findViewById(R.id.doneBtn).performClick();
        assertEquals(7, AppSettings.getStartMenuAppsSpanCountLandscape(activity));
    }
}
