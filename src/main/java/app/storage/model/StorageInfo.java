/*
 * Describes a storage volume by its path, its used and total bytes and whether it is removable,
 * and maps a drive type code to an icon resource.
 */
package app.storage.model;

import android.os.StatFs;

import app.util.AppUtils;

import com.lanvatra.computerfeelui.R;

import java.io.File;

public class StorageInfo {
  public String path;
  public long usedSpace;
  public long totalSpace;
  public boolean removable;

  public StorageInfo(String path, String type, boolean removable) {

    this.path = path;
    long usedSpace = 0;
    File file = new File(path);

    try {
      StatFs statFs = new StatFs(file.getPath());
      long blockSizeLong = statFs.getBlockSizeLong();
      long availableBlocksLong = statFs.getAvailableBlocksLong();
      // used
      usedSpace = (statFs.getBlockCountLong() - availableBlocksLong) * blockSizeLong;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If StatFs throws, the trace is printed and used space stays 0.
    this.usedSpace = usedSpace;
    this.totalSpace = AppUtils.getTotalSpace(new File(path));

    this.removable = removable;
  }

  public static int getDriveIcon(int type, boolean enabled) {
    int iconId = R.drawable.internal_hd_enabled;
    // Type 1 picks an external disk icon and type 2 a USB icon, each chosen by the enabled flag;
    // any other type gets the enabled internal disk icon whatever the flag.
    switch (type) {
      case 1:
        iconId = enabled ? R.drawable.external_hd_enabled : R.drawable.external_hd_disabled;
        break;
      case 2:
        iconId = enabled ? R.drawable.usb_enabled : R.drawable.usb_disabled;
        break;
    }
    return iconId;
  }
}
