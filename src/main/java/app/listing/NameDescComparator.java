/*
 * Uses the same name rule as the ascending comparator but with the arguments swapped, so items
 * sort Z to A by upper-cased package name. A pair that is not two apps or two groups compares
 * equal.
 */
package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

public class NameDescComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj2;
        DesktopItem desktopItem2 = (DesktopItem) obj;
        return desktopItem.shortcutInfo != null && desktopItem2.shortcutInfo != null ? desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase()) : (desktopItem.widgetInfo == null || desktopItem2.widgetInfo == null) ? 0 : desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase());
    }
}
