/*
 * Runs a file-browser activity with two screens inside the bound NorleZo component: a top-level
 * drive list and a directory explorer. setListMode switches between the two screens.
 * ExplorerNavigator handles opening directories and collections, and currentDir tracks where the
 * user is. Selection is kept in two places at once: as positions in the adapter and as File
 * objects in selectedFiles. startTransfer hands a copy of the selection to a delete or recycle
 * task. The update, reload and refresh callbacks then reset the transfer state and reopen
 * currentDir.
 */
package com.lanvatra.computerfeelui.ui.norleZo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;

import explorer.navigation.ExplorerNavigator;
import app.filetask.DeleteTask;
import app.filetask.RecycleTask;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.callbacks.RefreshCallback;
import app.callbacks.ReloadCallback;
import app.callbacks.UpdateCallback;
import app.callbacks.FolderOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class NorleZoLauncher extends BaseLauncher implements UpdateCallback, RefreshCallback, ReloadCallback, FolderOpener {

  /**
   * The root UI component, filled by ButterKnife.bind in onCreate; it holds the screens, the menu
   * bar, the navigation bar, the item adapter and the saved scroll position.
   */
  public NorleZo norleZo;
  public File currentDir;
  /**
   * Set to the external storage directory at startup; at this directory, back cancels a pending
   * task instead of moving up.
   */
  public File rootDir;
  public boolean selectionMode = false;
  /**
   * Kept in step with the adapter's selected positions by toggleSelection, and emptied by
   * clearSelection.
   */
  public ArrayList<File> selectedFiles = new ArrayList<File>();
  /**
   * Cleared by onRefresh and startTransfer; while it or transferFiles is non-empty, back at the
   * root cancels the task.
   */
  public ArrayList<File> pendingFiles = new ArrayList<File>();
  /**
   * A copy of selectedFiles, so clearing the selection later does not empty the list passed to
   * DeleteTask.
   */
  public ArrayList<File> transferFiles = new ArrayList<File>();
  public boolean refreshPending, selectionPending = false, isTransferMode = false;
  public boolean isCutMode = false;
  public File recycleBinDirectory = new File(Environment.getExternalStorageDirectory().toString()+"/CFUI/Recycle Bin/");

  public BroadcastReceiver mediaReceiver;

  /**
   * When set, the next back press reopens currentDir and clears this flag, instead of navigating.
   */
  public boolean needsRefresh = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reloads the drive list when external storage is mounted or removed
    mediaReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        AppUtils.showToast(context ,getString(R.string.ext_devices_changed));
        // Dynamically registered receivers run on the main thread by default, so the views can be
        // updated here directly.
        norleZo.initDriveList();

        norleZo.quickAccessPanel.refresh();
      }
    };

    setContentView(R.layout.activity_this_pc);
    // Binding must come before setListMode, which reads norleZo and its child views.
    ButterKnife.bind(this);
    // Both fields start as the same File, so the root checks in onBackPressed hold until
    // navigation changes currentDir.
    currentDir = rootDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
    // Starts on the drive list with sort, view, new-folder, paste and select-all disabled.
    setListMode(true);
    norleZo.menuBar.refresh();

    if (AppUtils.supportsRemovableStorage(this)) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
      intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
      intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
      intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
      // Media broadcasts carry file: URIs, and a filter with actions but no data scheme would
      // match none of them.
      intentFilter.addDataScheme("file");
      registerReceiver(mediaReceiver, intentFilter);
    }

    // "OpenCollections" reads its tag from the intent type, and "OpenDirectory" reads its path
    // from the data URI; any other action leaves the drive list showing.
    if (getIntent().getAction() != null) {
      switch (getIntent().getAction()) {
        case "OpenCollections":
          // requireNonNull fails at once with NullPointerException rather than passing a null tag
          // to the navigator.
          String tag = Objects.requireNonNull(getIntent().getType());
          ExplorerNavigator.openCollection(this, tag);
          break;
        case "OpenDirectory":
          File file = new File(Objects.requireNonNull(getIntent().getData().getPath()));
          ExplorerNavigator.openDirectory(this, file);
          break;
      }
    }
  }

  @Override
  public void onDestroy() {
    try {
      // The receiver is registered only when removable storage is supported; otherwise
      // unregisterReceiver throws IllegalArgumentException, and the catch lets super.onDestroy
      // still run.
      unregisterReceiver(mediaReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (handleBackPress()) {
      return;
    }
    // Back at the root with a task in progress cancels the task
    if (currentDir.equals(rootDir)) {
      if (pendingFiles.size() > 0 || transferFiles.size() > 0) {
        isTransferMode = false;
        refreshPending = false;
        transferFiles.clear();
        pendingFiles.clear();
        selectedFiles.clear();
        norleZo.menuBar.refresh();
        AppUtils.showToast(this, "Task cancelled");
        return;
      }
    }
    if(selectionPending) {
      clearSelection();
      return;
    }
    if(needsRefresh) {
      ExplorerNavigator.openDirectory(this, currentDir);
      needsRefresh = false;
      return;
    }
    // The drive list is the top level: back closes the window.
    if (norleZo.listScreenView.getVisibility() == View.VISIBLE) {
      finish();
      return;
    }
    // Compares absolute paths: when currentDir is itself a storage root, back returns to the drive
    // list rather than opening that root's parent.
    for (String s : ExplorerNavigator.getStorageRoots(this)) {
      if (s.equals(currentDir.getAbsolutePath())) {
        setListMode(true);
        return;
      }
    }
    if (!currentDir.equals(rootDir)) {
      // The current directory goes to the front of forwardFiles so a later forward step reopens
      // it.
      norleZo.norleZoNavigationView.forwardFiles.add(0, currentDir);
      // For example, /sdcard/Music/Rock opens /sdcard/Music, and /sdcard/Music/Rock is kept at
      // forwardFiles index 0.
      File parentDir = currentDir.getParentFile();
      ExplorerNavigator.openDirectory(this, parentDir);
      // Restores the scroll position and offset saved in norleZo, casting the layout manager to
      // the type that the list-layout setting selects.
      if (AppSettings.getPcListLayout(this)) {
        ((LinearLayoutManager) norleZo.thisPCRV.getLayoutManager()).scrollToPositionWithOffset(norleZo.scrollPosition, norleZo.scrollOffset);
      } else {
        ((GridLayoutManager) norleZo.thisPCRV.getLayoutManager()).scrollToPositionWithOffset(norleZo.scrollPosition, norleZo.scrollOffset);
      }
    } else if (norleZo.explorerScreenView.getVisibility() == View.VISIBLE) {
      //setting list mode
      setListMode(true);
    }
  }

  @Override
  public void onText(String s) {
    super.onText(s);
  }

  @Override
  public void openFolder(File dir) {
    ExplorerNavigator.openDirectory(this, dir);
  }

  @Override
  public void onUpdate() {
    transferFiles.clear();
    isTransferMode = false;
    refreshPending = false;
    if(selectionMode)
      clearSelection();
    ExplorerNavigator.openDirectory(this, currentDir);
  }

  @Override
  public void onReload() {
    transferFiles.clear();
    isTransferMode = false;
    refreshPending = false;
    if(selectionMode)
      clearSelection();
    ExplorerNavigator.openDirectory(this, currentDir);
  }

  @Override
  public void onRefresh() {
    pendingFiles.clear();
    isTransferMode = false;
    refreshPending = false;
    if(selectionMode)
      clearSelection();
    ExplorerNavigator.openDirectory(this, currentDir);
  }

  /**
   * The adapter toggles pos first, and whether pos is then selected decides add or remove.
   * Example: tapping row 3 adds its file, count 1, selection mode on; tapping it again removes it,
   * count 0, so clearSelection runs. Nothing changes while the adapter is null.
   */
  public void toggleSelection(int pos, File file) {
    if(norleZo.itemAdapter!=null) {
      norleZo.itemAdapter.toggleSelection(pos);
      if (norleZo.itemAdapter.getSelectedItems().contains(pos))
        selectedFiles.add(file);
      else
        selectedFiles.remove(file);
      if (norleZo.itemAdapter.getSelectedCount() > 0) {
        selectionMode = true;
        findViewById(R.id.selectedCount).setVisibility(View.VISIBLE);
        norleZo.menuBar.refresh();
      } else
        clearSelection();
    }
  }

  public void clearSelection() {
    selectionMode = false;
    if(norleZo.itemAdapter!=null) {
      // Deselects every row up to the item count before clearing the adapter's set;
      // selectionPending is reset only when an adapter exists.
      norleZo.itemAdapter.deselectRange(norleZo.itemAdapter.getItemCount());
      norleZo.itemAdapter.clearSelections();
      selectionPending = false;
    }
    selectedFiles.clear();
    norleZo.menuBar.refresh();
  }

  public void startTransfer() {
    isTransferMode = true;
    refreshPending = false;
    pendingFiles.clear();
    transferFiles.clear();
    transferFiles.addAll(selectedFiles);
    // The DeletePermanently setting picks DeleteTask on transferFiles; otherwise RecycleTask runs
    // with only the activity.
    if(AppSettings.getDeletePermanently(this))
      new DeleteTask(this, this, transferFiles).execute();
    else
      new RecycleTask(this).execute();
  }

  /**
   * true shows the drive list, hides the explorer and bottom bar, disables five menu actions and
   * replaces the breadcrumb with a single "This PC" item. false only swaps the screens and shows
   * the bottom bar, so the menu items keep their current state.
   */
  public void setListMode(boolean val) {
    if (val) {
      norleZo.listScreenView.setVisibility(View.VISIBLE);
      norleZo.explorerScreenView.setVisibility(View.GONE);
      norleZo.menuBar.setSortEnabled(false);
      norleZo.menuBar.setViewEnabled(false);
      norleZo.menuBar.setNewFolderEnabled(false);
      norleZo.menuBar.setPasteEnabled(false);
      norleZo.menuBar.setSelectAllEnabled(false);
      // Emptying the container first means repeated calls still show one breadcrumb item.
      norleZo.norleZoNavigationView.navigationDynamicLayoutContainer.removeAllViews();
      View view = LayoutInflater.from(this)
          .inflate(R.layout.this_pc_navigation_single_item, null);
      norleZo.norleZoNavigationView.breadcrumbViews.add(view);
      ((TextView) view.findViewById(R.id.textView))
          .setText(getString(R.string.this_pc));
      norleZo.norleZoNavigationView.navigationDynamicLayoutContainer.addView(view);
      norleZo.findViewById(R.id.norleZoBottomBarComponent).setVisibility(View.GONE);
    } else {
      norleZo.listScreenView.setVisibility(View.GONE);
      norleZo.explorerScreenView.setVisibility(View.VISIBLE);
      norleZo.findViewById(R.id.norleZoBottomBarComponent).setVisibility(View.VISIBLE);
    }
  }
}
