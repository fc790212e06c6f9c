/*
 * Activity that browses the recycle bin folder "CFUI/Recycle Bin" under external storage through
 * the bound ThisRB view. It keeps a multi-selection list mirrored from the adapter and reopens
 * currentDir whenever an update, reload or refresh callback fires. onCreate must bind views before
 * anything touches thisRB. It then points currentDir and rootDir at the bin and listens for
 * storage media changes when removable storage is supported. Back presses are handled in order:
 * BaseLauncher, then clearing the selection, then leaving search results, then finishing at the
 * root.
 */
package com.lanvatra.computerfeelui.ui.rb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;


import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.recyclebin.ThisRB;

import app.util.AppUtils;
import shared.actions.RecycleBinActions;
import app.callbacks.RefreshCallback;
import app.callbacks.ReloadCallback;
import app.callbacks.UpdateCallback;
import app.callbacks.FolderOpener;

import java.io.File;
import java.util.ArrayList;

public class RBActivity extends BaseLauncher
        implements UpdateCallback, RefreshCallback, ReloadCallback, FolderOpener {
    public boolean selectionMode = false, isRefreshing, isLoading, showingSearchResults;
    public ArrayList<File> selectedFiles = new ArrayList<>(),
            pendingFiles = new ArrayList<>(),
            clipboardFiles = new ArrayList<>();
    public ThisRB thisRB;
    /**
     * recycleBinDir is built when the activity object is created; currentDir and rootDir stay null
     * until onCreate.
     */
    public File currentDir,
            rootDir,
            recycleBinDir = new File(Environment.getExternalStorageDirectory().toString()
                    + "/CFUI/Recycle Bin/");
    /**
     * Any mount, removal or eject event rebuilds the device and folder list and then refreshes the
     * quick access panel.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.showToast(context, getString(R.string.ext_devices_changed));
            thisRB.initDevicesAndFolders();

            thisRB.quickAccessPanel.refresh();
        }
    };

    /**
     * Does nothing while the adapter is null. The adapter is toggled first, and selectedFiles then
     * follows whatever the adapter now reports for the position. Once the count drops to 0,
     * clearSelection resets all selection state.
     */
    public void toggleSelection(int position, File file) {
        if (thisRB.adapter != null) {
            thisRB.adapter.toggleSelection(position);

            if (thisRB.adapter.getSelectedItems().contains(position)) {
                selectedFiles.add(file);
            } else {
                selectedFiles.remove(file);
            }

            if (thisRB.adapter.getSelectedCount() > 0) {
                selectionMode = true;
                findViewById(R.id.selectedCount).setVisibility(View.VISIBLE);
                thisRB.menuBar.refreshMenuItems();
            } else {
                clearSelection();
            }
        }
    }

    public void showExplorerScreen() {
        thisRB.listScreenView.setVisibility(View.GONE);
        thisRB.explorerScreenView.setVisibility(View.VISIBLE);
        thisRB.findViewById(R.id.thisRBBottomBarComponent).setVisibility(View.VISIBLE);
    }

    @Override
    public void openFolder(File dir) {
        // Cleared so that a later back press is not treated as leaving search results.
        showingSearchResults = false;
        RecycleBinActions.openDirectory(this, dir);
    }

    @Override
    public void onUpdate() {
        // onUpdate and onReload behave the same way and empty the clipboard list; onRefresh
        // empties pendingFiles instead.
        clipboardFiles.clear();
        if (selectionMode) {
            clearSelection();
        }
        AppUtils.openFolder(this, currentDir);
    }

    @Override
    public void onReload() {
        clipboardFiles.clear();
        if (selectionMode) {
            clearSelection();
        }
        AppUtils.openFolder(this, currentDir);
    }

    @Override
    public void onRefresh() {
        pendingFiles.clear();
        if (selectionMode) {
            clearSelection();
        }
        AppUtils.openFolder(this, currentDir);
    }

    @Override
    public void onBackPressed() {
        // A true result means BaseLauncher already consumed the press.
        if (!handleBackPress()) {
            if (thisRB.adapter.getSelectedCount() > 0) {
                clearSelection();
                return;
            }

            // showingSearchResults is set by a search: back shows the bin's items again.
            if (showingSearchResults) {
                showingSearchResults = false;
                AppUtils.openFolder(this, currentDir);
                return;
            }

            // In a subfolder below rootDir, back falls through with no action here.
            if (currentDir.equals(rootDir)) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_this_rb);
        ButterKnife.bind(this);

        // Both fields refer to the same File object.
        currentDir = rootDir = recycleBinDir;
        showExplorerScreen();

        if (AppUtils.supportsRemovableStorage(this)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media intents carry a file: URI, and without a data scheme the filter would not
            // match them.
            intentFilter.addDataScheme("file");
            registerReceiver(mediaReceiver, intentFilter);
        }

        AppUtils.openFolder(this, recycleBinDir);
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only when removable storage is supported; unregistering one
        // that was never registered throws, so the error is caught.
        try {
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void clearSelection() {
        selectionMode = false;

        if (thisRB.adapter != null) {
            // Deselects every position up to the item count before clearing the adapter's stored
            // selection.
            thisRB.adapter.deselectRange(thisRB.adapter.getItemCount());
            thisRB.adapter.clearSelections();
        }

        selectedFiles.clear();
        thisRB.menuBar.refreshMenuItems();
    }
}
