/*
 * Exercises each settings page's rows through the activity. It covers pro-only rows before and
 * after purchase, the grid, layout, colour, span-count, user-name and list-or-grid dialogs, the
 * switch rows, and the link, uninstall, reset and clear actions. Pages are reached through
 * SettingsActivityTest.open and colours are chosen through pickColor. Each check reads the result
 * back from AppSettings, LauncherStorage, a started intent, a toast or the row's own views. The
 * paid helper must run before a pro row's page is opened for the purchased state to show; tests
 * that skip it see the unpaid state.
 */
package com.lanvatra.computerfeelui.ui.prefViews;

import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.idle;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.open;
import static com.lanvatra.computerfeelui.ui.prefViews.SettingsActivityTest.pickColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.lanvatra.computerfeelui.interfaces.DeviceAdmin;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;
import com.lanvatra.computerfeelui.ui.prefViews.components.PrefSwitchView;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.DesktopPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NorleZoPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.NotificationsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.OthersPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.RecentAppsPreferenceFragment;
import com.lanvatra.computerfeelui.ui.prefViews.prefFragments.StartMenuPreferenceFragment;
import com.lanvatra.computerfeelui.ui.proversion.BuyProVersion;

import app.ui.gridselector.DesktopGridSelectorDialog;
import app.ui.gridselector.RecentAppsGridSelectorDialog;
import app.ui.gridselector.StartMenuGridSelectorDialog;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.NeedHelpDialog;

import d.b.a.a.a.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {

    /**
     * Builds a fresh activity through create, start, resume and visible, so the section list is
     * ready to tap.
     */
    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The billing stand-in reports pro owned; the pro screen's restore check stores it. */
    static void paid() {
        // The product id marked here is the one the purchase tests expect the pro screen to
        // restore. Building BuyProVersion runs that restore, and idling lets its queued work
        // finish, so AppSettings reports pro before the caller goes on.
        c_2.setOwnedForTest("computerfeelui_proversion");
        Robolectric.buildActivity(BuyProVersion.class).setup();
        idle();
    }

    @Test
    public void unpaidProPrefsAreDisabledAndATapAsksForPro() {
        SettingsActivity activity = settings();
        StartMenuPreferenceFragment page = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        // Without a purchase the app-drawer and Start menu colour rows are disabled, while the
        // live-tiles row stays enabled, so only the pro rows are gated.
        assertFalse(page.appDrawerPref.enabled);
        assertFalse(page.startMenuBGColor.enabled);
        assertTrue(page.enableLiveTilesPref.enabled);

        // A disabled pro row still reacts to a tap: it starts BuyProVersion and does not open the
        // grid dialog.
        page.appDrawerPref.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyProVersion.class.getName(), asked.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof StartMenuGridSelectorDialog);

        DesktopPreferenceFragment desktop = (DesktopPreferenceFragment) open(activity, R.id.desktopSection);
        desktop.doubleTapPref.performClick();
        // The double-tap switch leaves its stored value false and sends the user to the purchase
        // screen instead.
        assertFalse(AppSettings.getDesktopDoubleTapToSleep(activity));
        assertEquals(BuyProVersion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proPrefsWorkOncePurchased() {
        // The paid helper runs before the activity is built, so the page opens in the purchased
        // state.
        paid();
        SettingsActivity activity = settings();
        StartMenuPreferenceFragment page = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        assertTrue(page.appDrawerPref.enabled);

        page.appDrawerPref.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartMenuGridSelectorDialog);
        // A null next activity shows that the tap opened the dialog without also starting the
        // purchase screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        DesktopPreferenceFragment desktop = (DesktopPreferenceFragment) open(activity, R.id.desktopSection);
        desktop.doubleTapPref.performClick();
        assertTrue(AppSettings.getDesktopDoubleTapToSleep(activity));
        assertTrue(desktop.doubleTapPref.prefSwitch.isChecked());
    }

    @Test
    public void gridAndLayoutDialogsStoreTheChoiceOnDone() {
        SettingsActivity activity = settings();
        DesktopPreferenceFragment desktop = (DesktopPreferenceFragment) open(activity, R.id.desktopSection);
        // The grid dialog stores nothing until Done is tapped.
        desktop.desktopGridPref.performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof DesktopGridSelectorDialog);
        ((NumberPicker) grid.findViewById(R.id.rowsPicker)).setValue(4);
        ((NumberPicker) grid.findViewById(R.id.columnsPicker)).setValue(6);
        grid.findViewById(R.id.doneBtn).performClick();
        // The value set on rowsPicker comes back as the portrait span count, and the value on
        // columnsPicker as the portrait rows count. Their product, 4 × 6 = 24, is stored under
        // desktop_max_count_portrait.
        assertEquals(4, AppSettings.getDesktopSpanCountPortrait(activity));
        assertEquals(6, AppSettings.getDesktopRowsCountPortrait(activity));
        assertEquals(24, AppUtils.getInt(activity, "desktop_max_count_portrait", 0));
        // The landscape span count is expected to be 7, even though neither picker was set to 7.
        assertEquals(7, AppSettings.getDesktopSpanCountLandscape(activity));

        StartMenuPreferenceFragment startMenu = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        startMenu.startMenuLayoutSizePref.performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        CheckBox fullWidth = size.findViewById(R.id.fullSizeWidth);
        // Full width is the default. Tapping compact clears it, so the two width boxes exclude
        // each other.
        assertTrue(fullWidth.isChecked());
        size.findViewById(R.id.compactWidth).performClick();
        assertFalse(fullWidth.isChecked());
        size.findViewById(R.id.doneBtn).performClick();
        assertFalse(AppSettings.getStartMenuFullscreenWidth(activity));
        // Only the width choice changed, so the stored full-screen height keeps its default of
        // true.
        assertTrue(AppSettings.getStartMenuFullscreenHeight(activity));
    }

    @Test
    public void startMenuColourStoresTheAlphaColourAndPaintsTheSwatch() {
        SettingsActivity activity = settings();
        // The paid helper runs after the activity exists but before the page is opened, and that
        // is enough for the colour row to open the picker.
        paid();
        StartMenuPreferenceFragment page = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        page.startMenuBGColor.performClick();
        pickColor(0, 50);

        // Position 0 at transparency 50 is stored as #AARRGGBB with alpha 80 hex, which is 128 of
        // 255.
        assertEquals("#80E53935", AppSettings.getStartMenuBackground(activity));
        // The row's icon is a GradientDrawable filled with the stored colour; its ColorStateList
        // default colour is compared as an int.
        GradientDrawable swatch = (GradientDrawable) page.startMenuBGColor.prefIcon.getDrawable();
        assertEquals(Color.parseColor("#80E53935"), swatch.getColor().getDefaultColor());
    }

    @Test
    public void aTappedColourKeepsItsCheckMarkWhenTheGridRebinds() {
        SettingsActivity activity = settings();
        paid();
        StartMenuPreferenceFragment page = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        page.startMenuBGColor.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        RecyclerView colors = picker.findViewById(R.id.colorRV);
        // Uses the same measure and layout as pickColor, kept as a lambda because the grid must be
        // laid out again after the rebind to create fresh view holders.
        Runnable layOut = () -> {
            colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            colors.layout(0, 0, 1000, colors.getMeasuredHeight());
        };
        layOut.run();
        // Position 4 is tapped before the rebind and Done after it, so the stored colour shows
        // whether the selection survived rebinding or lived only in the tapped row's view.
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        colors.getAdapter().notifyDataSetChanged(); // every row binds again
        layOut.run();
        picker.findViewById(R.id.doneChanges).performClick();

        // Only the RGB part is checked, because the transparency seekbar is left wherever the
        // picker set it.
        assertTrue(AppSettings.getStartMenuBackground(activity).endsWith("1E88E5"));
    }

    @Test
    public void actionCentreColoursAreStoredSeparatelyWithoutATracker() {
        SettingsActivity activity = settings();
        paid();
        NotificationsPreferenceFragment page = (NotificationsPreferenceFragment) open(activity, R.id.notificationsSection);
        page.tilesBGColorPref.performClick();
        // Position 4 at transparency 100 gives alpha FF, so the tiles colour is stored as
        // #FF1E88E5.
        pickColor(4, 100);

        assertEquals("#FF1E88E5", AppSettings.getTilesInNotifDrawerBackground(activity));
        int tiles = ((GradientDrawable) page.tilesBGColorPref.prefIcon.getDrawable()).getColor().getDefaultColor();
        int drawer = ((GradientDrawable) page.actionCenterBGColorPref.prefIcon.getDrawable()).getColor().getDefaultColor();
        assertEquals(Color.parseColor("#FF1E88E5"), tiles);
        // The action-centre swatch still matches its own stored value, so picking the tiles colour
        // did not overwrite the other row.
        assertEquals(Color.parseColor(AppSettings.getNotifDrawerBackground(activity)), drawer);
    }

    @Test
    public void thisPcSpanCountAndListOrGridStoreWhatTheExplorerReads() {
        SettingsActivity activity = settings();
        NorleZoPreferenceFragment page = (NorleZoPreferenceFragment) open(activity, R.id.thisPcSection);

        page.norleZoGridViewSpanCount.performClick();
        Dialog span = ShadowDialog.getLatestDialog();
        RadioGroup group = span.findViewById(R.id.spanCountGroup);
        // fourCB is checked by default, and the new choice is written only when Done is tapped.
        assertEquals(R.id.fourCB, group.getCheckedRadioButtonId());
        group.check(R.id.twoCB);
        span.findViewById(R.id.doneBtn).performClick();
        // The looper is idled after Done, before the stored count and the summary text showing it
        // are read.
        idle();
        assertEquals(2, AppSettings.getFmSpanCount(activity));
        assertEquals("2", page.norleZoGridViewSpanCount.prefSummary.getText().toString());

        page.norleZoDefView.performClick();
        Dialog view = ShadowDialog.getLatestDialog();
        ((CheckBox) view.findViewById(R.id.listLayout)).setChecked(false);
        // Unchecking listLayout and tapping Done stores grid view, and the summary switches to the
        // grid_view string.
        view.findViewById(R.id.doneBtn).performClick();
        assertFalse(AppSettings.getPcListLayout(activity));
        assertEquals(activity.getString(R.string.grid_view), page.norleZoDefView.prefSummary.getText().toString());

        // Hidden files start off, so one tap stores true and checks the switch.
        page.norleZoHiddenFiles.performClick();
        assertTrue(AppSettings.getShowHiddenFiles(activity));
        assertTrue(page.norleZoHiddenFiles.prefSwitch.isChecked());
    }

    @Test
    public void thisPcUserNameRejectsBlankAndSavesTrimmed() {
        SettingsActivity activity = settings();
        NorleZoPreferenceFragment page = (NorleZoPreferenceFragment) open(activity, R.id.thisPcSection);
        page.norleZoUserName.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.userName);

        // A name of only spaces is refused: the dialog stays open and the stored name keeps its
        // default, Username.
        name.setText("   ");
        dialog.findViewById(R.id.doneBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Username", AppSettings.getNorleZoUsername(activity));

        // Surrounding spaces are trimmed before saving, so "  Ada " is stored and shown as Ada,
        // and the dialog closes.
        name.setText("  Ada ");
        dialog.findViewById(R.id.doneBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Ada", AppSettings.getNorleZoUsername(activity));
        assertEquals("Ada", page.norleZoUserName.prefSummary.getText().toString());
    }

    @Test
    public void othersUninstallRemovesTheDeviceAdminFirst() {
        SettingsActivity activity = settings();
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(activity, DeviceAdmin.class);
        // The shadow DevicePolicyManager is told that the app's DeviceAdmin component is active,
        // so the uninstall row has an admin to remove.
        shadowOf(dpm).setActiveAdmin(admin);
        OthersPreferenceFragment page = (OthersPreferenceFragment) open(activity, R.id.othersSection);

        page.uninstallMePref.performClick();

        // The admin is no longer active once the uninstall intent has been started, and that
        // intent names this package through a package: URI.
        assertFalse(dpm.isAdminActive(admin));
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + activity.getPackageName(), uninstall.getDataString());
    }

    @Test
    public void othersLinksAndSupportMail() {
        SettingsActivity activity = settings();
        OthersPreferenceFragment page = (OthersPreferenceFragment) open(activity, R.id.othersSection);

        page.faqPref.performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // The FAQ row opens the faq_link string with ACTION_VIEW, and the rate row opens the
        // market details URI for this package.
        assertEquals(activity.getString(R.string.faq_link), faq.getDataString());

        page.rateMePref.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        page.deviceSupportPref.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof NeedHelpDialog);
        // Report a problem starts a chooser. The mail intent it wraps is read from EXTRA_INTENT
        // and carries ACTION_SENDTO with a fixed subject, and the help dialog is dismissed.
        help.findViewById(R.id.optionReportProblem).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Reporting a Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(help.isShowing());

        // Vibration starts on, so one tap stores and shows it as off.
        page.enableVibrationPref.performClick();
        assertFalse(AppSettings.getVibration(activity));
        assertFalse(page.enableVibrationPref.prefSwitch.isChecked());

        page.whatsNewPref.performClick();
        // The what's-new row shows a dialog that its ok button dismisses.
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        assertTrue(whatsNew.isShowing());
        whatsNew.findViewById(R.id.ok).performClick();
        assertFalse(whatsNew.isShowing());
    }

    @Test
    public void recentAppsClearHistoryEmptiesTheList() {
        SettingsActivity activity = settings();
        LauncherStorage.addRecentApp(activity, "com.example.notes");
        // One recent app is stored first so the clear has something to remove.
        assertEquals(1, LauncherStorage.loadRecentApps(activity).size());
        RecentAppsPreferenceFragment page = (RecentAppsPreferenceFragment) open(activity, R.id.recentAppsSection);

        page.clearHistoryPref.performClick();

        assertTrue(LauncherStorage.loadRecentApps(activity).isEmpty());
        // Clearing also shows the recently_used_apps_hist_cleared toast.
        assertEquals(activity.getString(R.string.recently_used_apps_hist_cleared), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the switch row; the stored value and the switch both turn to the opposite. */
    private static void assertFlips(PrefSwitchView row, BooleanSupplier stored) {
        // The value is read before the tap, so the check holds whatever default the key has.
        boolean before = stored.getAsBoolean();
        row.performClick();
        assertEquals(!before, stored.getAsBoolean());
        assertEquals(!before, row.prefSwitch.isChecked());
    }

    @Test
    public void theOtherSectionSwitchesStoreTheirKeys() {
        // The paid helper runs first, so these rows are checked in the purchased state.
        paid();
        SettingsActivity activity = settings();
        // Each assertFlips call taps a row once and reads the key back through its AppSettings
        // getter.
        DesktopPreferenceFragment desktop = (DesktopPreferenceFragment) open(activity, R.id.desktopSection);
        assertFlips(desktop.showNavigationPref, () -> AppSettings.getNavigationBarShown(activity));
        assertFlips(desktop.enableDraggingPref, () -> AppSettings.getDragging(activity));
        assertFlips(desktop.createShortcutPref, () -> AppSettings.getDesktopIconsCreatedOnNewAppInstalled(activity));
        StartMenuPreferenceFragment startMenu = (StartMenuPreferenceFragment) open(activity, R.id.startMenuSection);
        assertFlips(startMenu.enableLiveTilesPref, () -> AppSettings.getStartMenuLiveTiles(activity));
        OthersPreferenceFragment others = (OthersPreferenceFragment) open(activity, R.id.othersSection);
        assertFlips(others.enableAnimationPref, () -> AppSettings.getAnimation(activity));
    }

    @Test
    public void recentAppsGridStoresBothSpanCountsOnDone() {
        paid();
        SettingsActivity activity = settings();
        RecentAppsPreferenceFragment page = (RecentAppsPreferenceFragment) open(activity, R.id.recentAppsSection);
        page.configureRecentDrawerPref.performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid instanceof RecentAppsGridSelectorDialog);
        ((NumberPicker) grid.findViewById(R.id.rowsPicker)).setValue(3);
        ((NumberPicker) grid.findViewById(R.id.rowsPicker2)).setValue(8);
        // The rowsPicker value becomes the portrait span count and the rowsPicker2 value the
        // landscape one, both written on Done.
        grid.findViewById(R.id.doneBtn).performClick();
        assertEquals(3, AppSettings.getRecentAppsSpanCountPortrait(activity));
        assertEquals(8, AppSettings.getRecentAppsSpanCountLandscape(activity));
    }

    @Test
    public void thisPcClearQuickAccessEmptiesTheFavourites() {
        SettingsActivity activity = settings();
        // The favourites are saved as a mutable list holding one path, so the clear has one entry
        // to remove.
        LauncherStorage.saveQuickAccessFavs(activity, new ArrayList<>(Collections.singletonList("/sdcard/Music")));
        NorleZoPreferenceFragment page = (NorleZoPreferenceFragment) open(activity, R.id.thisPcSection);
        page.norleZoClearQA.performClick();
        assertTrue(LauncherStorage.loadQuickAccessFavs(activity).isEmpty());
        // The clear also shows the quick_access_cleared toast.
        assertEquals(activity.getString(R.string.quick_access_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationAccessPrefOpensTheAccessSettingsUntilGranted() {
        paid();
        SettingsActivity activity = settings();
        NotificationsPreferenceFragment page = (NotificationsPreferenceFragment) open(activity, R.id.notificationsSection);
        page.notificationPanelPref.performClick();
        // Without notification access, the row starts the system notification-listener settings
        // screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Listing a component of this package in enabled_notification_listeners grants access.
        // After that a tap only shows the notif_perm_enab toast and starts no activity.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", activity.getPackageName() + "/x.Listener");
        page.notificationPanelPref.performClick();
        assertEquals(activity.getString(R.string.notif_perm_enab), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void othersResetClearsTheUserDataAndReopensTheLauncher() {
        SettingsActivity activity = settings();
        OthersPreferenceFragment page = (OthersPreferenceFragment) open(activity, R.id.othersSection);
        page.resetMePref.performClick();
        // Reset is checked two ways: the shadow ActivityManager records that the app's user data
        // was cleared, and LanvaTra is launched.
        assertTrue(shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        assertEquals(LanvaTra.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
