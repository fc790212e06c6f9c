/*
 * Reacts to drawer openings by view id. Opening the notification drawer bumps a stored open
 * counter, refreshes its enable button and notifications, and offers the rate dialog on every
 * seventh open. Opening the recently used apps drawer reloads its list. The other drawer callbacks
 * do nothing.
 */
package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;


import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.util.AppUtils;

public class DrawerOpenListener implements DrawerLayout.DrawerListener {
    public final BaseLauncher launcher;

    public DrawerOpenListener(BaseLauncher baseLauncher) {
        this.launcher = baseLauncher;
    }

    public void onDrawerClosed(View view) {
    }

    public void onDrawerSlide(View view, float slideOffset) {
    }

    public void onDrawerStateChanged(int newState) {
    }

    public void onDrawerOpened(View view) {
        boolean everySeventh = true;
        if (view.getId() == R.id.notificationDrawerNavigation) {
            AppUtils.setInt(this.launcher, "notificationDrawerOpened", AppUtils.getInt(this.launcher, "notificationDrawerOpened", 0) + 1);
            this.launcher.notificationDrawer.updateEnableButton();
            this.launcher.notificationDrawer.refreshNotifications();
            // The counter is read back after the write, so the dialog shows when the new count is
            // 7, 14, 21 and so on; a count of 6 leaves everySeventh false.
            if (AppUtils.getInt(this.launcher, "notificationDrawerOpened", 0) % 7 != 0) {
                everySeventh = false;
            }
            if (everySeventh) {
                AppUtils.showRateDialog(this.launcher);
            }
        }
        if (view.getId() == R.id.recentlyUsedAppsDrawerNavigation) {
            this.launcher.recentAppsDrawer.refreshRecentApps();
        }
    }
}
