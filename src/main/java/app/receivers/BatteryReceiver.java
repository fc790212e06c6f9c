/*
 * Mirrors battery-change broadcasts into the launcher UI held by the AnalyticsManager singleton:
 * the level goes to the taskbar and the widget fragment text, and the plugged state goes to the
 * shortcuts adapter as charging or not. Nothing is updated while no launcher is registered there.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.util.AnalyticsManager;

import com.crashlytics.android.Crashlytics;

import java.util.Objects;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // requireNonNull throws NullPointerException for a broadcast that has no action; any
        // action other than battery-changed is ignored.
        if (!Intent.ACTION_BATTERY_CHANGED.equals(Objects.requireNonNull(intent.getAction())))
            return;

        // A missing level reads as 0. With a level of 57, the taskbar shows "57%" and the widget
        // text shows "57".
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        if (AnalyticsManager.getInstance().launcher != null) {
            AnalyticsManager.getInstance().launcher.taskbar.batteryStatus.setText(String.valueOf(level) + "%");

            if (AnalyticsManager.getInstance().widgetFragmentBatteryText != null) {
                // An exception while reading or updating the widget text is written to the crash
                // log instead of crashing the receiver.
                try {
                    AnalyticsManager.getInstance().widgetFragmentBatteryText.get().setText(String.valueOf(level));
                } catch (Exception e) {
                    Crashlytics.log("BatteryInfoReceiver exception for Singleton.getInstance().getWidgetFragmentBatteryText().get()");
                }
            }

            // EXTRA_PLUGGED is 0 on battery and defaults to -1 when absent; both go to the
            // not-charging branch.
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            if ((status == BatteryManager.BATTERY_PLUGGED_AC
                    || status == BatteryManager.BATTERY_PLUGGED_USB
                    || status == BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
                if (AnalyticsManager.getInstance().launcher != null)
                    AnalyticsManager.getInstance().launcher.moreShortcutsAdapter.setCharging(true);
            } else {
                if (AnalyticsManager.getInstance().launcher != null)
                    AnalyticsManager.getInstance().launcher.moreShortcutsAdapter.setCharging(false);
            }
        }
    }
}
