/*
 * Orders RecentApp entries most used first, because Integer.compare is passed the second entry's
 * count before the first's.
 */
package app.util;

import app.recent.menu.RecentApp;

import java.util.Comparator;

public class UseCountComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        RecentApp file1 = (RecentApp) o1;
        RecentApp file2 = (RecentApp) o2;
        return Integer.compare(file2.count, file1.count);
    }
}
