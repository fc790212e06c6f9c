/*
 * Drives SettingsActivity under Robolectric and checks four things: section rows open the matching
 * preference page and back restores the list, the theme follows the stored dark-theme flag, and
 * switches and the taskbar dialog write their values to AppSettings. The static helpers idle, open
 * and pickColor are shared with SettingsPreferencesTest. Open and pickColor idle the main looper
 * after tapping, so queued fragment and dialog work has run before anything is read.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.DesktopPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NorleZoPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NotificationsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.OthersPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.RecentAppsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.StartMenuPreferenceFragment;

import app.util.AppSettings;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Runs every task queued on the main looper, so a committed fragment or posted UI update is no
     * longer pending when the next assertion reads it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a section row and returns the fragment it opened. */
    static Fragment open(SettingsActivity activity, int sectionId) {
        activity.findViewById(sectionId).performClick();
        idle();
        // Returns whatever fragment sits in settingsContainer at that moment, so a second open
        // hands back the page that replaced the first.
        return activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /** Taps the colour at position in the open colour picker, sets the transparency and taps Done. */
    static void pickColor(int position, int transparency) {
        // Takes the most recently shown dialog, so this must be called right after the tap that
        // opened the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        RecyclerView colors = picker.findViewById(R.id.colorRV);
        // A RecyclerView that has not been laid out has no child views. Measuring it at an exact
        // 1000 px width with free height and laying it out creates the view holders that
        // findViewHolderForAdapterPosition needs.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        colors.layout(0, 0, 1000, colors.getMeasuredHeight());
        colors.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((SeekBar) picker.findViewById(R.id.transparencySeekbar)).setProgress(transparency);
        // The choice is read back only after Done. The tests expect position 0 at transparency 50
        // to store #80E53935, which is alpha 80 hex, or 128 of 255.
        picker.findViewById(R.id.doneChanges).performClick();
        idle();
    }

    @Test
    public void eachSectionOpensItsPageAndBackReturnsToTheList() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The two arrays are parallel: the section at index i must open the page class at the same
        // index, for example thisPcSection opens NorleZoPreferenceFragment.
        int[] sections = {R.id.desktopSection, R.id.startMenuSection, R.id.notificationsSection,
                R.id.recentAppsSection, R.id.thisPcSection, R.id.othersSection};
        Class<?>[] pages = {DesktopPreferenceFragment.class, StartMenuPreferenceFragment.class,
                NotificationsPreferenceFragment.class, RecentAppsPreferenceFragment.class,
                NorleZoPreferenceFragment.class, OthersPreferenceFragment.class};
        for (int i = 0; i < sections.length; i++) {
            Fragment page = open(activity, sections[i]);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
            // While a page is open the section list is GONE. After back and an idle it is VISIBLE
            // again and the title returns to settings_title.
            assertEquals(View.GONE, activity.findViewById(R.id.sectionsView).getVisibility());

            activity.onBackPressed();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.sectionsView).getVisibility());
            assertEquals(activity.getString(R.string.settings_title), activity.getTitle().toString());
        }
    }

    @Test
    public void themeFollowsTheDarkThemeSetting() {
        TypedValue light = new TypedValue();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        // A boolean theme attribute resolves to non-zero data when true, so the default theme is
        // light.
        assertNotEquals(0, light.data);

        // The flag is stored before a second activity is built, because the theme is fixed when an
        // activity is created; the first instance is not checked again.
        AppUtils.setBoolean(activity, "this_pc_dark_theme", true);
        SettingsActivity dark = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TypedValue value = new TypedValue();
        dark.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        assertEquals(0, value.data);
    }

    @Test
    public void statusBarSwitchStoresItsKeyAndTheScreenHidesTheBar() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // The fullscreen flag starts clear, which matches the status bar being shown by default.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        DesktopPreferenceFragment desktop = (DesktopPreferenceFragment) open(activity, R.id.desktopSection);
        assertTrue(desktop.showStatusbarPref.prefSwitch.isChecked());
        desktop.showStatusbarPref.performClick();

        assertFalse(AppSettings.getStatusBarShown(activity));
        assertFalse(desktop.showStatusbarPref.prefSwitch.isChecked());
        // The flag is checked only after a pause and resume, which is when the test expects the
        // screen to apply the stored setting to the window.
        controller.pause().resume();
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        desktop.showStatusbarPref.performClick();
        assertTrue(AppSettings.getStatusBarShown(activity));
        assertTrue(desktop.showStatusbarPref.prefSwitch.isChecked());
    }

    @Test
    public void taskbarSectionStoresClockDateSlotsAndBackground() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The taskbar row opens a dialog, not a page, so it is read from the latest dialog instead
        // of going through open.
        activity.findViewById(R.id.taskbarSection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox twelve = dialog.findViewById(R.id.twelvehrsFormat);
        CheckBox twentyFour = dialog.findViewById(R.id.tfourhrsFormat);
        assertTrue(twentyFour.isChecked());

        // The 12-hour and 24-hour boxes act as a pair: checking one clears the other and stores
        // the time format at once, with no Done step.
        twelve.performClick();
        assertFalse(AppSettings.getTime24Hrs(activity));
        assertTrue(twelve.isChecked());
        assertFalse(twentyFour.isChecked());

        RadioGroup dates = dialog.findViewById(R.id.dateFormatGroup);
        assertEquals(R.id.dateFormat1, dates.getCheckedRadioButtonId());
        // Checking a radio button stores the format straight away; dateFormat1 is the default, and
        // dateFormat6 is expected to store yyyy-MM-dd.
        dates.check(R.id.dateFormat6);
        assertEquals("yyyy-MM-dd", AppSettings.getDateFormat(activity));

        ((CheckBox) dialog.findViewById(R.id.pinnedItem2Enabled)).performClick();
        // Clearing the second pinned slot leaves the first slot's flag at its default of true.
        assertFalse(AppSettings.getPinnedItem2Enabled(activity));
        assertTrue(AppSettings.getPinnedItem1Enabled(activity));

        dialog.findViewById(R.id.taskbarBGColor).performClick();
        pickColor(0, 50);
        assertEquals("#80E53935", AppSettings.getTaskbarBackground(activity));
    }
}
