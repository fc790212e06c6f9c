package app.norlezo.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.rb.RBActivity;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.util.AppSettings;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickAccessItems {

  public Context context;
  public ArrayList<String> removableDrivePaths;

  public QuickAccessItems(Context context, ArrayList<String> removableDrivePaths) {
    this.context = context;
    this.removableDrivePaths = removableDrivePaths;
  }

  /**
   * Builds the two expandable groups, keyed by the same strings getGroupNames returns, so the keys
   * and names must stay in step.
   */
  public HashMap<String, List<String>> buildGroups() {

    HashMap<String, List<String>> groups = new HashMap<>();

    List<String> norleZo = new ArrayList<>();
    ArrayList<String> saved = LauncherStorage.loadQuickAccessFavs(context);
    // Copied so the group list is separate from the list returned by storage.
    ArrayList<String> savedQuickAccess = new ArrayList<>(saved);

    // The recycle bin entry appears only when hosted by NorleZoLauncher, which shifts every later
    // index by one.
    if (context instanceof NorleZoLauncher) {
      norleZo.add(context.getString(R.string.recycle_bin));
    }
    norleZo.add(context.getString(R.string.documents));
    norleZo.add(context.getString(R.string.downloads));
    norleZo.add(context.getString(R.string.music));
    norleZo.add(context.getString(R.string.pictures));
    norleZo.add(context.getString(R.string.videos));

    // one more drive entry per list element, up to three
    if (removableDrivePaths.size() == 0) {
      // Drive names use indices 0..size, so an empty list still yields one drive. Two or more
      // paths add the three named drives.
      norleZo.add(AppSettings.getDriveName(context, 0));
    } else if (removableDrivePaths.size() == 1) {
      norleZo.add(AppSettings.getDriveName(context, 0));
      norleZo.add(AppSettings.getDriveName(context, 1));
    } else {
      norleZo.add(AppSettings.getDriveName(context, 0));
      norleZo.add(AppSettings.getDriveName(context, 1));
      norleZo.add(AppSettings.getDriveName(context, 2));
    }

    groups.put(context.getString(R.string.quick_access), savedQuickAccess);
    groups.put(context.getString(R.string.this_pc), norleZo);

    return groups;
  }

  public List<String> getGroupNames() {
    List<String> groupNames = new ArrayList<>();

    groupNames.add(context.getString(R.string.quick_access));
    groupNames.add(context.getString(R.string.this_pc));

    return groupNames;
  }

  /**
   * Persists the favourites without the clicked path, refreshes whichever host screen is showing,
   * then closes the popup. A path not in the list leaves storage unchanged.
   */
  public static void removeQuickAccess(
    String clickedItemPath, Context context, PopupWindow qaPopup, View view) {
    ArrayList<String> savedQuickAccessFiles = LauncherStorage.loadQuickAccessFavs(context);
    savedQuickAccessFiles.remove(clickedItemPath);
    LauncherStorage.saveQuickAccessFavs(context, savedQuickAccessFiles);
    // Refresh the quick access panel of the hosting screen
    if (context instanceof NorleZoLauncher) {
      ((NorleZoLauncher) context).norleZo.quickAccessPanel.refresh();
    } else if (context instanceof RBActivity) {
      ((RBActivity) context).thisRB.quickAccessPanel.refresh();
    }
    // Dismissed last, after the save and refresh.
    qaPopup.dismiss();
  }
}
