package app.recent.menu;

import android.view.View;

import com.lanvatra.computerfeelui.controller.recentDrawer.RAppsDrawer;

import app.data.AppItem;
import app.desktop.touch.RecyclerTouchListener;
import app.ui.proversion.ProVersionChecker;
import app.util.ToastUtils;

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
        ToastUtils.launchApp(drawer.context, drawer.recentApps.get(position).label);
    }

    @Override
    public void onItemLongPress(View v, int position, float x, float y) {
        //Performing haptic feedback
        ToastUtils.performHaptic(v);

        //Showing options
        drawer.recentAppsStore.showOptions(
                new AppItem(drawer.recentApps.get(position).label,
                        ToastUtils.getAppIndex(drawer.context, drawer.recentApps.get(position).label)),
                v, x, y + ProVersionChecker.getStatusBarHeight(drawer.context));
    }
}
