package app.data.model;

import java.util.ArrayList;

/**
 * A folder node with its file entries
 */
public class FolderNode {
    //folder name & last modified date
    public String name;
    /**
     * Plain long with no unit conversion; getModified returns it unchanged.
     */
    public long modified;

    //Files inside this folder
    public ArrayList<FileEntry> children;

    //Constructor
    public FolderNode() {}

    //Gets the modified date & time
    public long getModified() {
        return modified;
    }
}
