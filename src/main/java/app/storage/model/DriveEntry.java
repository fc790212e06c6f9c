/*
 * Plain holder that pairs a drive's display name with its icon drawable.
 */
package app.storage.model;

import android.graphics.drawable.Drawable;

public class DriveEntry {

  public String name;
  public Drawable icon;

  public DriveEntry(String name, Drawable icon) {
    this.name = name;
    this.icon = icon;
  }

  public String getName() {
    return name;
  }
}
