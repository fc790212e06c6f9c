package app.listing;

import android.content.Context;
import android.content.pm.PackageManager;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.AppUtils;

import java.util.Comparator;

/**
 * Sorts items newest first, because the arguments are swapped so a later time comes first.
 */
public class InstallTimeComparator implements Comparator {
    public Context context;

    public InstallTimeComparator(Context context) {
        this.context = context;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj2;
        DesktopItem desktopItem2 = (DesktopItem) obj;
        AppItem appItem = desktopItem.shortcutInfo;
        if (appItem != null && desktopItem2.shortcutInfo != null) {
            try {
                // If either package has been uninstalled, the two items are treated as equal
                // rather than failing the sort.
                return Long.compare(AppUtils.getInstallTime(this.context, appItem.label), AppUtils.getInstallTime(this.context, desktopItem2.shortcutInfo.label));
            } catch (PackageManager.NameNotFoundException unused) {
                return 0;
            }
        }
        EntryGroup entryGroup = desktopItem.widgetInfo;
        // Groups use their stored timestamp; a group compared with an app counts as equal.
        if (entryGroup != null && desktopItem2.widgetInfo != null) {
            return Long.compare(entryGroup.timestamp, desktopItem2.widgetInfo.timestamp);
        }
        return 0;
    }
}
