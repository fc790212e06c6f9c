package app.data.model;

/**
 * A class of file entry information
 */
public class FileEntry {
    //file unique identifier and title
    public String uid;
    public String title;
    public String mimeType;

    //file path and file size
    public String path;
    /**
     * Set directly by callers; the default constructor leaves it 0 and the strings null.
     */
    public long size;

    //Constructor
    public FileEntry() {}

    //Gets the file path
    public String getPath() {
        return path;
    }
}
