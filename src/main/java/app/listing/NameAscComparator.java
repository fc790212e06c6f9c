package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

/**
 * Case insensitive A to Z by packageName, within each kind of item (see
 * UsageComparator.rank); built-in items keep their order.
 */
public class NameAscComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj;
        DesktopItem desktopItem2 = (DesktopItem) obj2;
        int byKind = Integer.compare(UsageComparator.rank((DesktopItem) obj), UsageComparator.rank((DesktopItem) obj2));
        return byKind != 0 ? byKind : desktopItem.shortcutInfo != null && desktopItem2.shortcutInfo != null ? desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase()) : (desktopItem.widgetInfo == null || desktopItem2.widgetInfo == null) ? 0 : desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase());
    }
}
