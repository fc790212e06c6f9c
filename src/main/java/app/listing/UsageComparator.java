package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

/**
 * Orders items by kind only (see rank), not by any usage count.
 */
public class UsageComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj;
        DesktopItem desktopItem2 = (DesktopItem) obj2;
        return Integer.compare(rank(desktopItem), rank(desktopItem2));
    }

    /**
     * Kind order of the desktop sorts: groups, apps, built-in items, then empty slots.
     */
    private static int rank(DesktopItem item) {
        if (item.isLocked) {
            return 3;
        }
        if (item.widgetInfo != null) {
            return 0;
        }
        return item.shortcutInfo != null ? 1 : 2;
    }
}
