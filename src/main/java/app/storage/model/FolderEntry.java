package app.storage.model;

public class FolderEntry {

  public String path;
  public String label;

  /**
   * dirImagePath is accepted but not stored.
   */
  public FolderEntry(String dirPath, String dirLabel, String dirImagePath) {
    path = dirPath;
    label = dirLabel;
  }
}
