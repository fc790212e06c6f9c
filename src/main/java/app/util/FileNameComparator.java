/*
 * Orders Files with directories before plain files and, within the same kind, by lower-cased name:
 * a file "B.txt" precedes "c.txt" but follows any directory.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        if (file1.isDirectory() == file2.isDirectory()) {
            return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        } else if (file1.isDirectory()) {
            return -1;
        } else {
            return 1;
        }
    }
}
