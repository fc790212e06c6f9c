/*
 * Sorts desktop items A to Z by package name, ignoring case by upper-casing both. Two apps or two
 * groups compare by name, while a mixed pair compares equal.
 */
package app.listing;

import app.desktop.model.DesktopItem;

import java.util.Comparator;

public class NameAscComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        DesktopItem desktopItem = (DesktopItem) obj;
        DesktopItem desktopItem2 = (DesktopItem) obj2;
        // Example: "mail" and "Clock" compare as "MAIL" and "CLOCK", so Clock sorts first.
        return desktopItem.shortcutInfo != null && desktopItem2.shortcutInfo != null ? desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase()) : (desktopItem.widgetInfo == null || desktopItem2.widgetInfo == null) ? 0 : desktopItem.packageName.toUpperCase().compareTo(desktopItem2.packageName.toUpperCase());
    }
}
