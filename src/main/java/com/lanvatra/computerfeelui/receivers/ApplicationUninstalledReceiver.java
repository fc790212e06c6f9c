/*
 * Cleans the launcher's stored and in-memory state when a package is fully removed. onReceive
 * filters package-removed broadcasts, skips those marked as part of a replacement, and passes the
 * rest to removePackageData. That method first confirms through PackageManager that the package is
 * really gone. It then purges the package from desktop shortcuts and folder entries, the laag
 * list, recent apps, pinned apps, the app list held by AnalyticsManager and stored notifications.
 * When the receiving context is the LanvaTra activity, its desktop, start-menu lists and taskbar
 * are reloaded last, so they read the already purged storage.
 */
package com.lanvatra.computerfeelui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.desktop.model.DesktopItem;
import app.util.AnalyticsManager;
import app.util.LauncherStorage;
import app.data.AppItem;
import app.data.EntryGroup;
import app.model.AppInfo;
import app.pinned.PinnedItem;

import java.util.ArrayList;
import java.util.Objects;

public class ApplicationUninstalledReceiver extends BroadcastReceiver {

    public final void removePackageData(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The broadcast data is a package URI, so for "package:com.example.app" the
            // scheme-specific part is "com.example.app"; an intent with no data URI throws here.
            String remPackageName = Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart();
            PackageManager mPackageManager = context.getPackageManager();

            // Check agressively if the package is installed:
            boolean isInstalled;
            // A successful lookup means the package is still present, and then nothing below runs.
            try {
                mPackageManager.getPackageInfo(remPackageName,
                        PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }

            if (!isInstalled) {
                // Package removed:
                // Remove the package data from persistent storage

                ArrayList<DesktopItem> desktopItems = LauncherStorage.loadDesktopItems(context);
                // Desktop items are matched by comparing the label of a shortcut, or of each entry
                // of a folder (widgetInfo), with the package name, ignoring case; an item with
                // neither is skipped.
                for (DesktopItem desktopItem : desktopItems) {
                    if (desktopItem.shortcutInfo != null) {
                        AppItem appItem = desktopItem.shortcutInfo;
                        if (appItem.label.equalsIgnoreCase(remPackageName)) LauncherStorage.clearDesktopShortcut(context, desktopItem);
                    }
                    else {
                        EntryGroup entryGroup = desktopItem.widgetInfo;
                        if (entryGroup != null) {
                            for (AppItem entryItem : entryGroup.entries) {
                                if (entryItem.label.equalsIgnoreCase(remPackageName)) LauncherStorage.removeFolderEntry(context, entryItem, desktopItem);
                            }
                        }
                    }
                }

                ArrayList<AppInfo> laagItems = LauncherStorage.loadLaagItems(context);
                int laagIndex = -1;
                // The loop has no break, so laagIndex holds the position found for the last
                // matching item, and at most one item is removed and saved.
                for (AppInfo appItem : laagItems) {
                    if (appItem.packageName.equalsIgnoreCase(remPackageName)) laagIndex = laagItems.indexOf(appItem);
                }
                if (laagIndex != -1) {
                    laagItems.remove(laagIndex);
                    // Save the modified list to persistent storage
                    LauncherStorage.saveLaagItems(context, laagItems);
                }

                LauncherStorage.removeRecentApp(context, remPackageName);

                ArrayList<PinnedItem> pinnedItems = LauncherStorage.loadPinnedApps(context);
                int ind = -1;
                // Unlike the laag loop, this stops at the first pinned item whose custom label
                // matches, and only that index is passed to resetPinnedApp.
                for (PinnedItem pinnedItem : pinnedItems) {
                    if (pinnedItem.customLabel.equalsIgnoreCase(remPackageName)) {
                        ind = pinnedItems.indexOf(pinnedItem);
                        break;
                    }
                }
                if (ind != -1) {
                    LauncherStorage.resetPinnedApp(context, ind);
                }

                ArrayList<AppItem> appItems = AnalyticsManager.getInstance().appItems;

                // A null list is skipped; otherwise at most one entry, the last match, is removed
                // and the list is assigned back to the singleton.
                if (appItems != null) {
                    int index = -1;
                    for (AppItem appItem : appItems) {
                        if (appItem.label.equalsIgnoreCase(remPackageName)) index = appItems.indexOf(appItem);
                    }
                    if (index != -1) {
                        appItems.remove(index);
                        AnalyticsManager.getInstance().appItems = appItems;
                    }
                }

                LauncherStorage.removeNotification(context, remPackageName);
                // The views are reloaded only when this receiver runs with the launcher activity
                // as its context; any other context gets the storage changes alone.
                if (context instanceof LanvaTra) {
                    ((LanvaTra) context).desktop.onOpen();
                    ((LanvaTra) context).startMenu.myAppsView.loadApps();
                    ((LanvaTra) context).startMenu.lAAGComponent.loadApps();
                    ((LanvaTra) context).taskbar.reloadPinnedApps();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action throws here; any action other than package removal is ignored.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(Objects.requireNonNull(intent.getAction()))) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean isReplacing = false;
                // EXTRA_REPLACING is true when the removal is part of an update that is followed
                // by an add broadcast, so the launcher's data is kept; an absent key or null
                // extras counts as a real removal.
                if (extras.containsKey(Intent.EXTRA_REPLACING)) isReplacing = extras.getBoolean(Intent.EXTRA_REPLACING);
                if (!isReplacing) removePackageData(context, intent);
            }
            else {
                removePackageData(context, intent);
            }
        }
    }
}
