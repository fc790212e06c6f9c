/*
 * Adds a newly installed package to the launcher. onReceive passes package-added broadcasts that
 * are not updates to addInstalledPackage. That method confirms the package exists and appends a
 * labelled AppItem with its icon to the sorted in-memory list held by AnalyticsManager. It can
 * also store a desktop shortcut, and it reloads the desktop and app list when running in the
 * LanvaTra activity.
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
import app.util.AppUtils;
import app.util.ItemNameComparator;
import app.util.LauncherStorage;
import app.util.AppSettings;
import app.data.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class NewApplicationInstalledReceiver extends BroadcastReceiver {

    public final void addInstalledPackage(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            String addedPackageName = Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart();
            PackageManager pm = context.getPackageManager();
            // Check agressively if the package is installed:
            boolean isInstalled;
            try {
                // A failed lookup leaves isInstalled false, and nothing is added.
                pm.getPackageInfo(addedPackageName, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }

            if (isInstalled) {
                // The desktop copy is built without an icon, while the list copy also loads the
                // icon; both take their label from AppUtils.getAppLabel.
                AppItem desktopAppItem = new AppItem(addedPackageName, AppUtils.getAppLabel(context, addedPackageName));
                AppItem appItem = new AppItem(addedPackageName, AppUtils.getAppLabel(context, addedPackageName), AppUtils.getAppIcon(context, addedPackageName));


                ArrayList<AppItem> appItems = AnalyticsManager.getInstance().appItems;
                if (appItems != null) {
                    appItems.add(appItem);
                    // Sorting after each add keeps the list ordered by ItemNameComparator without
                    // rebuilding it; a null list is left untouched.
                    Collections.sort(appItems, new ItemNameComparator());
                    AnalyticsManager.getInstance().appItems = appItems;
                }

                // The shortcut is stored only when the setting for creating desktop icons on
                // install is on; it gets the package name and the icon-less AppItem.
                if (AppSettings.getDesktopIconsCreatedOnNewAppInstalled(context)) LauncherStorage.addDesktopItem(context, new DesktopItem(desktopAppItem.packageName, null, desktopAppItem, null, false));

                try {
                    // A failure while reloading the views is printed and does not undo the list or
                    // desktop changes already made.
                    if (context instanceof LanvaTra) {
                        ((LanvaTra) context).desktop.onOpen();
                        ((LanvaTra) context).startMenu.myAppsView.loadApps();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(Objects.requireNonNull(intent.getAction()))) {

            Bundle extras = intent.getExtras();
            try {
                boolean isReplacing = false;
                // Updates (EXTRA_REPLACING true) are skipped; null extras make containsKey throw,
                // and the catch then adds the package as a new install.
                if (extras.containsKey(Intent.EXTRA_REPLACING)) isReplacing = extras.getBoolean(Intent.EXTRA_REPLACING);
                if (!isReplacing) addInstalledPackage(context, intent);
            }
            catch (Exception e) {
                addInstalledPackage(context, intent);
            }
        }
    }
}
