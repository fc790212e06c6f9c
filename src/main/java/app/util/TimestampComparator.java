/*
 * Orders FolderNode objects newest first: Long.compare gets the arguments swapped, so a larger
 * getModified value sorts earlier.
 */
package app.util;

import app.data.model.FolderNode;

import java.util.Comparator;

public class TimestampComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        FolderNode file1 = (FolderNode) o1;
        FolderNode file2 = (FolderNode) o2;

        return Long.compare(file2.getModified(), file1.getModified());
    }
}
