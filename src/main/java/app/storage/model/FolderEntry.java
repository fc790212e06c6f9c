package app.storage.model;

public class FolderEntry {

  public String path;
  public String label;
  /**
   * Name the item had before it was recycled (null in records written without it).
   */
  public String name;

  public FolderEntry(String binName, String originalDir, String originalName) {
    path = binName;
    label = originalDir;
    name = originalName;
  }
}
