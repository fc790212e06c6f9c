/*
 * Tests the taskbar and the popup it opens. It covers the recycler of pinned slots, the default
 * slots for dialer, messaging and browser, and pinning an app into a chosen slot from the start
 * menu. It also checks the more-shortcuts grid that opens system settings screens, the clock and
 * date formats read from preferences, and how battery broadcasts feed the percent label and the
 * adapter's `charging` flag. Preferences are set before `launch()` so the taskbar reads them when
 * it is built.
 */
package com.lanvatra.computerfeelui.controller.taskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.startMenu.StartMenuTestSupport;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TaskbarTest extends StartMenuTestSupport {

    @Test
    public void anAppPinnedToATaskbarSlotShowsInThatSlotAndOpensFromThere() {
        launch();
        openStartMenu();
        // Long-presses the first app in the start menu list, then picks More, then Pin to taskbar,
        // then the second slot. The app lands at index 1 while index 0 keeps its default entry.
        longPress(launcher.startMenu.myAppsView.startMenuAppsRecyclerView, 0);
        chooseOption(R.id.optionMore);
        chooseOption(R.id.optionPinToTaskbar);
        chooseOption(R.id.optionShortcut2);

        Taskbar taskbar = launcher.taskbar;
        assertEquals(3, taskbar.pinnedAppsRV.getAdapter().getItemCount());
        // The pinned entry keeps the package name in `customLabel`, while default slots are marked
        // by the class name "defaultPinnedApps".
        assertEquals("com.example.alpha", taskbar.pinnedApps.get(1).customLabel);
        assertEquals("defaultPinnedApps", taskbar.pinnedApps.get(0).className);

        tap(taskbar.pinnedAppsRV, 1);
        assertEquals("com.example.alpha", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void disabledSlotsAreLeftOutAndTheDefaultSlotsOpenDialerAndBrowser() {
        // By default the slots are dialer, messages and browser, and the messages slot sits at
        // index 1 (see `theMessagesSlotOpensTheMessagingApp`). With slot 2 disabled, the list
        // becomes [dialer, browser], so index 1 now opens the browser.
        AppUtils.setBoolean(context, "pinnedItem2Enabled", false);
        launch();
        RecyclerView slots = launcher.taskbar.pinnedAppsRV;
        assertEquals(2, slots.getAdapter().getItemCount());

        tap(slots, 0);
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(slots, 1);
        // Browser and messaging slots start a selector intent, so the category is checked on
        // `getSelector()` and not on the intent itself.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
    }

    @Test
    public void aMoreShortcutsItemOpensItsSettingsScreen() {
        launch();
        launcher.findViewById(R.id.moreShortcuts).performClick();
        // Idling lets the popup finish showing before it is checked.
        idle();
        assertTrue(launcher.moreShortcutsPopup.isShowing());

        RecyclerView items = launcher.moreShortcutsPopup.getContentView().findViewById(R.id.moreShortcutsGV);
        item(items, 1).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // Picking an item both starts its screen and dismisses the popup.
        assertFalse(launcher.moreShortcutsPopup.isShowing());
    }

    @Test
    public void theClockFollowsThe24HourSettingAndTheDateItsFormat() {
        AppUtils.setBoolean(context, "time24hrs", false);
        AppUtils.setString(context, "dateFormat", "dd.MM.yyyy");
        launch();
        Taskbar taskbar = launcher.taskbar;

        // With `time24hrs` off, the taskbar clock uses the 12-hour pattern "hh:mm a".
        assertEquals("hh:mm a", taskbar.textClock.getFormat12Hour().toString());
        // The date label must equal today's date formatted with the stored "dd.MM.yyyy" pattern in
        // the default locale.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()), taskbar.dateLabel.getText().toString());
        assertTrue(taskbar.batteryStatus.getText().toString().endsWith("%"));
    }

    @Test
    public void theMessagesSlotOpensTheMessagingApp() {
        launch();
        tap(launcher.taskbar.pinnedAppsRV, 1);
        assertTrue(shadowOf(launcher).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
    }

    @Test
    public void theOtherMoreShortcutsOpenTheirScreens() {
        launch();
        launcher.findViewById(R.id.moreShortcuts).performClick();
        idle();
        RecyclerView items = launcher.moreShortcutsPopup.getContentView().findViewById(R.id.moreShortcutsGV);
        // Each index matches a grid position. Position 1 (Wi-Fi) is null and skipped, because
        // `aMoreShortcutsItemOpensItsSettingsScreen` already covers it.
        String[] actions = {Settings.ACTION_WIRELESS_SETTINGS, null, Settings.ACTION_BLUETOOTH_SETTINGS,
                Intent.ACTION_POWER_USAGE_SUMMARY, Settings.ACTION_SOUND_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == null) continue;
            item(items, i).performClick();
            assertEquals(actions[i], shadowOf(launcher).getNextStartedActivity().getAction());
        }
        // Position 5 opens tethering through an explicit settings component class, not through an
        // action, so its class name is checked instead.
        item(items, 5).performClick();
        assertEquals("com.android.settings.TetherSettings", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBatteryBroadcastShowsThePercentAndTheChargingState() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        // No EXTRA_SCALE is sent, and the level 42 appears unchanged as "42%".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42);
        launcher.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        idle();
        assertEquals("42%", launcher.taskbar.batteryStatus.getText().toString());
        assertTrue(launcher.moreShortcutsAdapter.charging);

        // The same intent is reused. `putExtra` overwrites EXTRA_PLUGGED with 0, and 0 must clear
        // `charging`.
        launcher.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        idle();
        assertFalse(launcher.moreShortcutsAdapter.charging);
    }
}
