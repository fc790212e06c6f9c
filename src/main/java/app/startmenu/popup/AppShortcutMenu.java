/*
 * Carries out the actions offered for a pinned life-at-a-glance item: creating a desktop shortcut,
 * swapping the pinned app, unpinning and uninstalling. Changes go to LauncherStorage's saved list
 * first, which is loaded, edited by index and saved back. The start menu's view is then refreshed,
 * either by reloading it or by removing the item from its adapter. The context is cast to
 * BaseLauncher and, for uninstalling, to Activity.
 */
package app.startmenu.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.dialog.apps.AppSelectDialog;
import app.model.AppInfo;
import app.util.AppUtils;
import app.util.LauncherStorage;


import java.util.ArrayList;

public class AppShortcutMenu {
    public PopupWindow popupWindow;
    public Context context;

    public AppShortcutMenu(Context context) {
        this.context = context;
    }

    /**
     * Stores the shortcut before closing the popup and start menu; the desktop is redrawn only
     * when hosted by LanvaTra.
     */
    public void createShortcut(AppInfo appInfo, View view) {
        AppItem appItem = new AppItem(appInfo.packageName, appInfo.label);
        DesktopItem item = new DesktopItem(appInfo.label, null, appItem, null, false);
        LauncherStorage.addDesktopItem(context, item);
        dismissPopup();
        ((BaseLauncher) context).hideStartMenu();

        if (context instanceof LanvaTra) {
            ((LanvaTra) context).desktop.onOpen();
        }

        AppUtils.showToast(context, R.string.new_shortcut_added);
    }

    /**
     * Closes the popup and opens an app picker. The chosen value replaces the pinned entry in
     * storage and, on success, the whole list is reloaded from storage.
     */
    public void changeApp(AppInfo appInfo, View view) {
        dismissPopup();

        new AppSelectDialog(context, (label) -> {
            if (changeAppNameIfExists(context, appInfo, label)) {
                //reload the apps list
                ((BaseLauncher) context).startMenu.lAAGComponent.loadApps();
            } else {
                AppUtils.showToast(context, R.string.error_changing_app);
            }
        });
    }

    /**
     * Storage is changed first; the adapter entry is removed only after the saved list no longer
     * holds the package.
     */
    public void unpinShortcut(AppInfo appInfo, View view) {
        boolean result = removeIfAppExists(context, appInfo);
        if (result) {
            dismissPopup();

            ((BaseLauncher) context).startMenu.lAAGComponent.adapter.removeItem(appInfo.packageName);

            AppUtils.showToast(context, R.string.item_unpinned_success);
        } else {
            AppUtils.showToast(context, R.string.item_unpinned_failed);
        }
    }

    public void uninstallApp(AppInfo appInfo, View view) {
        dismissPopup();
        ((BaseLauncher) context).hideStartMenu();
        AppUtils.uninstallApp((Activity) context, appInfo.packageName);
    }

    public final void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Replaces the stored entry at the same index, so the pinned order is kept. For example, a
     * match at index 2 of five becomes the new app at index 2. With no break, the last
     * case-insensitive package match wins. Returns false and saves nothing when no entry matches.
     */
    private boolean changeAppNameIfExists(Context context, AppInfo item, String newName) {
        String packageName = item.packageName;
        boolean changed = false;

        ArrayList<AppInfo> pinnedItems = LauncherStorage.loadLaagItems(context);
        int itemToRemove = -1;
        for (AppInfo pinnedItem : pinnedItems) {
            if (pinnedItem.packageName.equalsIgnoreCase(packageName)) {
                itemToRemove = pinnedItems.indexOf(pinnedItem);
            }
        }
        if (itemToRemove != -1) {
            pinnedItems.remove(itemToRemove);
            AppInfo appItem = new AppInfo(newName, AppUtils.getAppLabel(context, newName), false);
            pinnedItems.add(itemToRemove, appItem);
            LauncherStorage.saveLaagItems(context, pinnedItems);
            changed = true;
        }

        return changed;
    }

    /**
     * Unlike changeAppNameIfExists, this stops at the first match. When nothing matches it shows
     * its own not-exists toast and saves nothing.
     */
    private boolean removeIfAppExists(Context context, AppInfo item) {
        String packageName = item.packageName;
        boolean changed = false;

        ArrayList<AppInfo> pinnedItems = LauncherStorage.loadLaagItems(context);
        int itemToRemove = -1;
        for (AppInfo pinnedItem : pinnedItems) {
            if (pinnedItem.packageName.equalsIgnoreCase(packageName)) {
                itemToRemove = pinnedItems.indexOf(pinnedItem);
                changed = true;
                break;
            }
        }

        if (changed) {
            pinnedItems.remove(itemToRemove);
            LauncherStorage.saveLaagItems(context, pinnedItems);
        } else {
            AppUtils.showToast(context, R.string.shortcut_not_exists);
        }

        return changed;
    }
}
