/*
 * Orders FileEntry objects by size, largest first, since Long.compare receives the second entry's
 * size before the first's.
 */
package app.util;

import app.data.model.FileEntry;

import java.util.Comparator;

public class LongFieldComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        FileEntry file1 = (FileEntry) obj1;
        FileEntry file2 = (FileEntry) obj2;

        return Long.compare(file2.size, file1.size);
    }
}
