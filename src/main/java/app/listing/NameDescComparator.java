package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

/**
 * Same as the ascending order, with the names compared the other way round (Z to A).
 */
public class NameDescComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj2;
        DesktopItem desktopItem2 = (DesktopItem) obj;
        int byKind = Integer.compare(UsageComparator.rank((DesktopItem) obj), UsageComparator.rank((DesktopItem) obj2));
        return byKind != 0 ? byKind : desktopItem.shortcutInfo != null && desktopItem2.shortcutInfo != null ? desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase()) : (desktopItem.widgetInfo == null || desktopItem2.widgetInfo == null) ? 0 : desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase());
    }
}
