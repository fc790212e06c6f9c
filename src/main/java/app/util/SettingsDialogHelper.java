/*
 * Static handlers behind the settings dialogs. Each stores a choice through AppUtils under the
 * keys that AppSettings and LauncherPreferences read back, and several also sync checkboxes, set a
 * PrefView summary or dismiss the dialog. Desktop grid setters store rows or columns and then
 * recompute the matching desktop_max_count_* from the stored partner dimension, so capacity tracks
 * whichever side changed. The drive choosers construct an AppSelectDialog whose callback replaces
 * pinned slot 0, 1 or 2 through LauncherStorage and reloads that slot's icon into the given
 * ImageView.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefView;

import app.dialog.apps.AppSelectDialog;

public class SettingsDialogHelper {

    /**
     * Uses the same pinnedItemNEnabled keys as the PinnedItem toggle listeners, so either path
     * changes what AppSettings.getPinnedItemNEnabled returns.
     */
    public static void setPinnedItem1Enabled(Context context, boolean enable) {
        AppUtils.setBoolean(context, "pinnedItem1Enabled", enable);
    }

    public static void setPinnedItem2Enabled(Context context, boolean enable) {
        AppUtils.setBoolean(context, "pinnedItem2Enabled", enable);
    }

    public static void setPinnedItem3Enabled(Context context, boolean enable) {
        AppUtils.setBoolean(context, "pinnedItem3Enabled", enable);
    }

    public static void setDesktopSpanCountPortrait(Context context, int spanCount) {
        AppUtils.setInt(context, "desktop_span_count_portrait", spanCount);
        // Capacity is the stored portrait rows times the new span: with the default 7 rows, span 6
        // stores 42, replacing the LauncherPreferences fallback of 35.
        AppUtils.setInt(context, "desktop_max_count_portrait", AppSettings.getDesktopRowsCountPortrait(context) * spanCount);
    }

    public static void setRecentAppsSpanCountLandscape(Context context, int spanCount) {
        AppUtils.setInt(context, "recent_apps_span_count_landscape", spanCount);
    }

    public static void setTaskbarBackground(Context context, String color) {
        AppUtils.setString(context, "BG_TASKBAR", color);
    }

    public static void setStartMenuAppsSpanCountLandscape(Context context, int spanCount) {
        AppUtils.setInt(context, "start_menu_apps_span_count_landscape", spanCount);
    }

    public static void setStartMenuAppsSpanCountPortrait(Context context, int spanCount) {
        AppUtils.setInt(context, "start_menu_apps_span_count_portrait", spanCount);
    }

    /**
     * Stores 12-hour time and ticks only the 12-hour checkbox, so the two boxes match the stored
     * flag.
     */
    public static void applyTwelveHourFormat(Context context, Dialog dialog, View view) {
        AppUtils.setBoolean(context, "time24hrs", false);
        ((CheckBox) dialog.findViewById(R.id.twelvehrsFormat)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.tfourhrsFormat)).setChecked(false);
    }

    /**
     * Mirror of applyTwelveHourFormat: stores true and leaves only the 24-hour checkbox ticked.
     */
    public static void applyTwentyFourHourFormat(Context context, Dialog dialog, View view) {
        AppUtils.setBoolean(context, "time24hrs", true);
        ((CheckBox) dialog.findViewById(R.id.twelvehrsFormat)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.tfourhrsFormat)).setChecked(true);
    }

    /**
     * Sets the given checkbox to the opposite of isChecked so two boxes stay mutually exclusive;
     * compoundButton is ignored.
     */
    public static void invertCheckBox(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        // CompoundButton.setChecked notifies listeners only on a real change, so two boxes wired
        // to invert each other settle after one round instead of looping.
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void setStartMenuBackground(Context context, String color) {
        AppUtils.setString(context, "BG_START_MENU", color);
    }

    public static void setRecentAppsSpanCountPortrait(Context context, int spanCount) {
        AppUtils.setInt(context, "recent_apps_span_count_portrait", spanCount);
    }

    /**
     * Identical to invertCheckBox; the Alt2 to Alt5 variants below behave the same way.
     */
    public static void invertCheckBoxAlt(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void invertCheckBoxAlt2(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void setDesktopSpanCountLandscape(Context context, int spanCount) {
        AppUtils.setInt(context, "desktop_span_count_landscape", spanCount);
        // Stored landscape rows times the new span: with the default 5 rows, span 8 stores 40 as
        // desktop_max_count_landscape.
        AppUtils.setInt(context, "desktop_max_count_landscape", AppSettings.getDesktopRowsCountLandscape(context) * spanCount);
    }

    public static void invertCheckBoxAlt3(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void invertCheckBoxAlt4(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void setDateFormat(Context context, String format) {
        AppUtils.setString(context, "dateFormat", format);
    }

    public static void invertCheckBoxAlt5(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }

    public static void setTilesInNotifDrawerBackground(Context context, String color) {
        AppUtils.setString(context, "BG_TILES_IN_NOTIF_DRAWER", color);
    }

    /**
     * Writes each checkbox state to its own flag, height from checkBox and width from checkBox2,
     * and then closes the dialog.
     */
    public static void applyStartMenuFullscreen(CheckBox checkBox, Context context, CheckBox checkBox2, Dialog dialog, View view) {
        if (checkBox.isChecked()) {
            AppUtils.setBoolean(context, "start_menu_fullscreen_height", true);
        } else {
            AppUtils.setBoolean(context, "start_menu_fullscreen_height", false);
        }
        if (checkBox2.isChecked()) {
            AppUtils.setBoolean(context, "start_menu_fullscreen_width", true);
        } else {
            AppUtils.setBoolean(context, "start_menu_fullscreen_width", false);
        }
        dialog.dismiss();
    }

    public static void setNotifDrawerBackground(Context context, String color) {
        AppUtils.setString(context, "BG_NOTIF_DRAWER", color);
    }

    public static void setDesktopRowsCountPortrait(Context context, int rowsCount) {
        AppUtils.setInt(context, "desktop_rows_count_portrait", rowsCount);
        // New rows times the stored portrait span: 8 rows with the default 5 columns stores 40.
        AppUtils.setInt(context, "desktop_max_count_portrait", AppSettings.getDesktopSpanCountPortrait(context) * rowsCount);
    }

    public static void chooseDriveE(Context context, ImageView imageView, View view) {
        new AppSelectDialog(context, packageName -> {
            // Replaces slot 2 first, then reloads the pinned list so that get(2) reflects the
            // chosen package before the icon lookup, which passes that entry's customLabel.
            LauncherStorage.replacePinnedApp(context, 2, packageName);
            AppUtils.loadImage(context, AppUtils.getAppIcon(context, LauncherStorage.loadPinnedApps(context).get(2).customLabel), imageView);
        });
    }

    public static void chooseDriveD(Context context, ImageView imageView, View view) {
        new AppSelectDialog(context, packageName -> {
            // Same as chooseDriveE but for pinned slot 1.
            LauncherStorage.replacePinnedApp(context, 1, packageName);
            AppUtils.loadImage(context, AppUtils.getAppIcon(context, LauncherStorage.loadPinnedApps(context).get(1).customLabel), imageView);
        });
    }

    public static void setDesktopRowsCountLandscape(Context context, int rowsCount) {
        AppUtils.setInt(context, "desktop_rows_count_landscape", rowsCount);
        // New rows times the stored landscape span: 4 rows with the default 7 columns stores 28.
        AppUtils.setInt(context, "desktop_max_count_landscape", AppSettings.getDesktopSpanCountLandscape(context) * rowsCount);
    }

    /**
     * checkedId is the checked radio id; its label text becomes the date pattern.
     */
    public static void applyDateFormat(Dialog dialog, Context context, RadioGroup radioGroup, int checkedId) {
        AppUtils.setString(context, "dateFormat", ((RadioButton) dialog.findViewById(checkedId)).getText().toString());
    }

    public static void setNorleZoUsername(Context context, String username) {
        // Stores the name as given, without the trim and empty check that saveUsername applies.
        AppUtils.setString(context, "this_pc_un", username);
    }

    public static void chooseDriveC(Context context, ImageView imageView, View view) {
        new AppSelectDialog(context, packageName -> {
            // Same as chooseDriveE but for pinned slot 0.
            LauncherStorage.replacePinnedApp(context, 0, packageName);
            AppUtils.loadImage(context, AppUtils.getAppIcon(context, LauncherStorage.loadPinnedApps(context).get(0).customLabel), imageView);
        });
    }

    public static void saveUsername(EditText editText, Context context, PrefView prefView, Dialog dialog, View view) {
        // Trimming first means input of only spaces counts as empty; a toast then shows and the
        // dialog stays open for another try.
        String trim = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            AppUtils.setString(context, "this_pc_un", trim);
            // The summary is read back from storage, so it shows exactly what getNorleZoUsername
            // will return.
            prefView.setSummary(AppSettings.getNorleZoUsername(context));
            dialog.dismiss();
            return;
        }
        AppUtils.showToast(context, context.getString(R.string.empty_username));
    }

    public static void applyListLayout(CheckBox checkBox, Context context, PrefView prefView, Dialog dialog, View view) {
        // Checked means list layout; the summary switches between the list and grid strings before
        // the dialog closes.
        if (checkBox.isChecked()) {
            AppUtils.setBoolean(context, "pcListLayout", true);
            prefView.setSummary(context.getString(R.string.list_view));
        } else {
            AppUtils.setBoolean(context, "pcListLayout", false);
            prefView.setSummary(context.getString(R.string.grid_view));
        }
        dialog.dismiss();
    }

    public static void applyFmSpanCount(RadioGroup radioGroup, Context context, Dialog dialog, View view) {
        // getCheckedRadioButtonId returns -1 when nothing is checked. In that case, as with any
        // unmatched id, nothing is stored but the dialog still closes. Checking fiveCB stores 5.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.oneCB) {
            AppUtils.setInt(context, "fm_span_count", 1);
        } else if (checkedRadioButtonId == R.id.twoCB) {
            AppUtils.setInt(context, "fm_span_count", 2);
        } else if (checkedRadioButtonId == R.id.threeCB) {
            AppUtils.setInt(context, "fm_span_count", 3);
        } else if (checkedRadioButtonId == R.id.fourCB) {
            AppUtils.setInt(context, "fm_span_count", 4);
        } else if (checkedRadioButtonId == R.id.fiveCB) {
            AppUtils.setInt(context, "fm_span_count", 5);
        }
        dialog.dismiss();
    }
}
