/*
 * Builds the settings screen from a fixed set of section rows. Each row's listener swaps its
 * fragment into settingsContainer on the back stack and sets the title, and a back-stack listener
 * toggles which of the list and the container is visible, so back or up just pops the stack. The
 * taskbar row opens a dialog instead; it reads current values from AppSettings and LauncherStorage
 * and hands each change to SettingsDialogHelper, the colour picker or the pinned-item toggle
 * listeners.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefColorView;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefIconView;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.DesktopPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NorleZoPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NotificationsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.OthersPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.RecentAppsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.StartMenuPreferenceFragment;

import app.dialog.colors.ColorPickerDialog;
import app.pinned.PinnedItem;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.PinnedItem1ToggleListener;
import app.util.PinnedItem2ToggleListener;
import app.util.PinnedItem3ToggleListener;
import app.util.SettingsDialogHelper;

import java.util.ArrayList;

/**
 * The launcher's settings: a list of sections (PrefIconView rows); a tap opens the section's
 * fragment over the list, back returns to it. The taskbar section is a dialog, the host of the
 * taskbar handlers of SettingsDialogHelper.
 */
public class SettingsActivity extends AppCompatActivity {

    public View sectionsView;
    public View settingsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would keep the manifest's theme instead of the dark or light one.
        setTheme(AppSettings.getNorleZoDarkTheme(this) ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before enabling up.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sectionsView = findViewById(R.id.sectionsView);
        settingsContainer = findViewById(R.id.settingsContainer);

        // Each fragment instance is created once here and captured by its row's listener, so every
        // tap on that row reuses the same instance.
        setSection(R.id.desktopSection, new DesktopPreferenceFragment());
        setSection(R.id.startMenuSection, new StartMenuPreferenceFragment());
        setSection(R.id.notificationsSection, new NotificationsPreferenceFragment());
        setSection(R.id.recentAppsSection, new RecentAppsPreferenceFragment());
        setSection(R.id.thisPcSection, new NorleZoPreferenceFragment());
        setSection(R.id.othersSection, new OthersPreferenceFragment());
        ((PrefIconView) findViewById(R.id.taskbarSection)).listener = this::showTaskbarSettings;

        // The listener runs after each push or pop; the direct call after it sets the starting
        // state, which also covers a back stack already restored after recreation.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateSections);
        updateSections();
    }

    /**
     * replace keeps at most one section in the container, and addToBackStack(null) makes back pop
     * to the list, which updateSections then shows again.
     */
    public void setSection(int id, Fragment fragment) {
        PrefIconView section = findViewById(id);
        section.listener = () -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, fragment)
                    .addToBackStack(null)
                    .commit();
            // Runs right after commit is queued; the title comes from the row's own label, and
            // updateSections resets it only once the stack is empty.
            setTitle(section.prefTitle.getText());
        };
    }

    /**
     * The section list shows while no section is open.
     */
    public void updateSections() {
        // Any back-stack entry counts as a section being open.
        boolean open = getSupportFragmentManager().getBackStackEntryCount() > 0;
        sectionsView.setVisibility(open ? View.GONE : View.VISIBLE);
        settingsContainer.setVisibility(open ? View.VISIBLE : View.GONE);
        if (!open) {
            setTitle(R.string.settings_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system bars as the desktop settings set them (the launcher's rule).
        BaseLauncher.updateSystemUiVisibility(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly as back: it pops the open section, or finishes the activity when the
        // list is showing.
        onBackPressed();
        return true;
    }

    /**
     * Taskbar options: clock format, date format, the three pinned slots (shown or not, and the
     * app of each) and the background colour.
     */
    public void showTaskbarSettings() {
        // A new dialog is built on every call and every value is read again, so it reflects what
        // is stored at the moment it opens.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_taskbar_settings);

        // The two checkboxes are set from one stored boolean, so exactly one of them starts
        // checked.
        boolean time24hrs = AppSettings.getTime24Hrs(this);
        ((CheckBox) dialog.findViewById(R.id.twelvehrsFormat)).setChecked(!time24hrs);
        ((CheckBox) dialog.findViewById(R.id.tfourhrsFormat)).setChecked(time24hrs);
        dialog.findViewById(R.id.twelvehrsFormat).setOnClickListener(view -> SettingsDialogHelper.applyTwelveHourFormat(this, dialog, view));
        dialog.findViewById(R.id.tfourhrsFormat).setOnClickListener(view -> SettingsDialogHelper.applyTwentyFourHourFormat(this, dialog, view));

        RadioGroup dateFormats = dialog.findViewById(R.id.dateFormatGroup);
        String dateFormat = AppSettings.getDateFormat(this);
        // Matches the stored format against each radio button's visible text; when no label equals
        // it, the group stays unchecked.
        for (int i = 0; i < dateFormats.getChildCount(); i++) {
            RadioButton button = (RadioButton) dateFormats.getChildAt(i);
            if (button.getText().toString().equals(dateFormat)) {
                dateFormats.check(button.getId());
            }
        }
        // The listener is attached after the initial check, so restoring the stored format does
        // not call applyDateFormat.
        dateFormats.setOnCheckedChangeListener((group, id) -> SettingsDialogHelper.applyDateFormat(dialog, this, group, id));

        CheckBox pinnedItem1 = dialog.findViewById(R.id.pinnedItem1Enabled);
        CheckBox pinnedItem2 = dialog.findViewById(R.id.pinnedItem2Enabled);
        CheckBox pinnedItem3 = dialog.findViewById(R.id.pinnedItem3Enabled);
        // States are set before the toggle listeners are attached, so restoring them does not fire
        // those listeners.
        pinnedItem1.setChecked(AppSettings.getPinnedItem1Enabled(this));
        pinnedItem2.setChecked(AppSettings.getPinnedItem2Enabled(this));
        pinnedItem3.setChecked(AppSettings.getPinnedItem3Enabled(this));
        pinnedItem1.setOnCheckedChangeListener(new PinnedItem1ToggleListener(this));
        pinnedItem2.setOnCheckedChangeListener(new PinnedItem2ToggleListener(this));
        pinnedItem3.setOnCheckedChangeListener(new PinnedItem3ToggleListener(this));

        ImageView driveC = dialog.findViewById(R.id.driveCIcon);
        ImageView driveD = dialog.findViewById(R.id.driveDIcon);
        ImageView driveE = dialog.findViewById(R.id.driveEIcon);
        // The three slots map to indices 0, 1 and 2, so the loaded list needs at least three
        // entries or get throws IndexOutOfBoundsException.
        ArrayList<PinnedItem> pinnedApps = LauncherStorage.loadPinnedApps(this);
        loadPinnedIcon(pinnedApps.get(0), driveC);
        loadPinnedIcon(pinnedApps.get(1), driveD);
        loadPinnedIcon(pinnedApps.get(2), driveE);
        // Each slot's own ImageView is handed to the helper together with the clicked view.
        driveC.setOnClickListener(view -> SettingsDialogHelper.chooseDriveC(this, driveC, view));
        driveD.setOnClickListener(view -> SettingsDialogHelper.chooseDriveD(this, driveD, view));
        driveE.setOnClickListener(view -> SettingsDialogHelper.chooseDriveE(this, driveE, view));

        PrefColorView taskbarColor = dialog.findViewById(R.id.taskbarBGColor);
        taskbarColor.setPrefColor(AppSettings.getTaskbarBackground(this));
        // The picker starts from the colour stored at tap time; a chosen colour is saved through
        // the helper and shown on the row's swatch at once.
        taskbarColor.setListener(() -> new ColorPickerDialog(this, newColor -> {
            SettingsDialogHelper.setTaskbarBackground(this, newColor);
            taskbarColor.setPrefColor(newColor);
        }, "Taskbar Background", AppSettings.getTaskbarBackground(this)));

        dialog.findViewById(R.id.closeDialog).setOnClickListener(view -> dialog.dismiss());
        // Called after setContentView so the dialog window spans the screen width and takes its
        // height from the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppUtils.showDialog(dialog, this);
    }

    /**
     * A default slot shows its drawable, a chosen app its icon.
     */
    public void loadPinnedIcon(PinnedItem item, ImageView imageView) {
        // Branches on whether index is set; only when it is null is customLabel passed to
        // getAppIcon.
        if (item.index != null) {
            AppUtils.loadImage(this, item.index, imageView);
        } else {
            AppUtils.loadImage(this, AppUtils.getAppIcon(this, item.customLabel), imageView);
        }
    }
}
