/*
 * Sorts AppItem entries by packageName ignoring case, so "Com.B" follows "com.a"; labels play no
 * part.
 */
package app.util;

import app.data.AppItem;

import java.util.Comparator;

public class ItemNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {

        AppItem item1 = (AppItem) o1;
        AppItem item2 = (AppItem) o2;

        return item1.packageName.toLowerCase().compareTo(item2.packageName.toLowerCase());
    }
}
