/*
 * Handles taps in the share sheet list. A click launches the entry at that position, and a long
 * press hands the item, the entry, the dialog and the touch point to the desktop menu for its app
 * options.
 */
package app.listing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.desktop.touch.RecyclerTouchListener.ItemTouchCallback;
import app.desktop.model.DesktopItem;
import app.util.AppUtils;

/**
 * Listener class for the share sheet
 */
public final class ShareSheetListener implements ItemTouchCallback {

    public final Context context;
    public final DesktopItem data;
    public final DesktopMenu callback;
    public final Dialog dialog;

    public ShareSheetListener(Context context, DesktopItem desktopItem, DesktopMenu desktopMenu, Dialog dialog) {
        this.context = context;
        this.data = desktopItem;
        this.callback = desktopMenu;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Position i indexes data.widgetInfo.entries, the same list the share adapter shows, and
        // the entry's label is passed as what to launch.
        AppUtils.launchApp(context, data.widgetInfo.entries.get(i).label);
    }

    @Override
    public void onItemLongPress(View view, int i, float x, float y) {
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // The y coordinate is shifted down by the status bar height before it is passed on.
        callback.showDialogAppOptions(dialog, data, data.widgetInfo.entries.get(i), view, x, y + statusBarHeight);
    }
}
