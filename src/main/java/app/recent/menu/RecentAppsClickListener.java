/*
 * Passes taps and long presses on rows of the recent apps drawer to that drawer: a tap launches
 * the app at that position, and a long press opens the drawer's options menu.
 */
package app.recent.menu;

import android.view.View;

import com.lanvatra.computerfeelui.controller.recentDrawer.RAppsDrawer;

import app.data.AppItem;
import app.desktop.touch.RecyclerTouchListener;
import app.util.AppUtils;

/**
 * Touch listener for recent apps drawer
 */
public class RecentAppsClickListener implements RecyclerTouchListener.ItemTouchCallback {
    public final RAppsDrawer drawer;

    //Constructor
    public RecentAppsClickListener(RAppsDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(View v, int position) {
        //Launching app
        AppUtils.launchApp(drawer.context, drawer.recentApps.get(position).packageName);
    }

    /**
     * Builds an AppItem from the package name and its resolved label, and adds the status bar
     * height to y before passing the touch point to the menu.
     */
    @Override
    public void onItemLongPress(View v, int position, float x, float y) {
        //Performing haptic feedback
        AppUtils.performLongPressFeedback(v);

        //Showing options
        drawer.recentAppsMenu.showOptions(
                new AppItem(drawer.recentApps.get(position).packageName,
                        AppUtils.getAppLabel(drawer.context, drawer.recentApps.get(position).packageName)),
                v, x, y + AppUtils.getStatusBarHeight(drawer.context));
    }
}
