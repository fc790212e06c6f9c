/*
 * Orders desktop items newest first. Two apps compare by install time and two groups by their
 * stored timestamp. Any other pair, such as an app next to a group, compares equal, so a stable
 * sort keeps their relative order.
 */
package app.listing;

import android.content.Context;
import android.content.pm.PackageManager;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.AppUtils;

import java.util.Comparator;

public class InstallTimeComparator implements Comparator {
    public Context context;

    public InstallTimeComparator(Context context) {
        this.context = context;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        // The arguments are swapped here so a larger time sorts earlier; an item installed at 2000
        // ms comes before one at 1000 ms.
        DesktopItem desktopItem = (DesktopItem) obj2;
        DesktopItem desktopItem2 = (DesktopItem) obj;
        AppItem appItem = desktopItem.shortcutInfo;
        if (appItem != null && desktopItem2.shortcutInfo != null) {
            // A package that has been uninstalled counts as installed at time 0 (last).
            return Long.compare(installTime(appItem.label), installTime(desktopItem2.shortcutInfo.label));
        }
        EntryGroup entryGroup = desktopItem.widgetInfo;
        if (entryGroup != null && desktopItem2.widgetInfo != null) {
            return Long.compare(entryGroup.timestamp, desktopItem2.widgetInfo.timestamp);
        }
        return 0;
    }

    private long installTime(String packageName) {
        try {
            // The item's label is what gets passed as the package name to this lookup.
            return AppUtils.getInstallTime(this.context, packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            return 0;
        }
    }
}
