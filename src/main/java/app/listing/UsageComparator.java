package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

/**
 * The result depends only on whether each item has widgetInfo, not on any usage count.
 */
public class UsageComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj;
        DesktopItem desktopItem2 = (DesktopItem) obj2;
        if (desktopItem.widgetInfo != null && desktopItem2.widgetInfo != null) {
            // Two groups always give -1, even when both arguments are the same item.
            return -1;
        }
        if (desktopItem.widgetInfo != null) {
            return 0;
        }
        return 1;
    }
}
