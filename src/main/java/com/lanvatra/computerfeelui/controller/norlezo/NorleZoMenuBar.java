/*
 * Menu bar whose click handlers read and change the selection and clipboard state held by the
 * launcher: selectedFiles, pendingFiles for copies, and transferFiles with isCutMode for cuts.
 * Copy and cut each clear the other's list, and paste tries the copy list before the cut list,
 * running CopyTask or MoveTask into currentDir. refresh recomputes which actions are enabled from
 * that state and from whether the explorer screen is visible. Several actions end by reopening
 * currentDir through AppUtils.openFolder so the listing reflects the change. The static
 * showViewOptions and setListLayout take the context and callbacks as arguments, so other windows
 * can reuse them.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher;

import app.filetask.CopyTask;
import app.filetask.MoveTask;
import app.norlezo.ui.PanelWidthSeekListener;
import app.norlezo.ui.SpanCountSeekListener;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;
import explorer.navigation.ExplorerNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BiFunction;

/**
 * Menu of the This PC window: select all, copy, cut, paste, delete, new folder, sort, view and add
 * to quick access. The context must be a NorleZoLauncher.
 */
public class NorleZoMenuBar extends LinearLayout {
    public Context context;
    public TextView selectAllMenu, copyMenu, cutMenu, pasteMenu, deleteMenu, newFolderMenu, sortMenu,
            viewMenu, quickAccessMenu;

    public NorleZoMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.this_pc_menu_bar_view, this);
        selectAllMenu = findViewById(R.id.selectAllMenu);
        copyMenu = findViewById(R.id.copyMenu);
        cutMenu = findViewById(R.id.cutMenu);
        pasteMenu = findViewById(R.id.pasteMenu);
        deleteMenu = findViewById(R.id.deleteMenu);
        newFolderMenu = findViewById(R.id.newFolderMenu);
        sortMenu = findViewById(R.id.sortMenu);
        viewMenu = findViewById(R.id.viewMenu);
        quickAccessMenu = findViewById(R.id.quickAccessMenu);
        selectAllMenu.setOnClickListener(v -> selectAll());
        copyMenu.setOnClickListener(v -> copy());
        cutMenu.setOnClickListener(v -> cut());
        pasteMenu.setOnClickListener(v -> paste());
        deleteMenu.setOnClickListener(v -> delete());
        newFolderMenu.setOnClickListener(v -> newFolder());
        sortMenu.setOnClickListener(v -> sort());
        viewMenu.setOnClickListener(v -> showViewOptions());
        quickAccessMenu.setOnClickListener(v -> addToQuickAccess());
    }

    /**
     * Throws ClassCastException when the context is not a NorleZoLauncher.
     */
    public NorleZoLauncher launcher() {
        return (NorleZoLauncher) context;
    }

    /**
     * Enables each action from the selection, the clipboard and the screen shown, and shows the
     * selected count in the bottom bar.
     */
    public void refresh() {
        NorleZoLauncher launcher = launcher();
        // Select all, paste, new folder, sort and view act on the listed folder, so they are
        // enabled only while the explorer screen is visible.
        boolean explorer = launcher.norleZo.explorerScreenView.getVisibility() == View.VISIBLE;
        boolean selected = launcher.selectedFiles.size() > 0;
        // Starting from selected makes an empty selection count as no folders. Each file then ANDs
        // in isDirectory, so two folders plus one file gives false.
        boolean foldersSelected = selected;
        for (File file : launcher.selectedFiles) {
            foldersSelected &= file.isDirectory();
        }
        setSelectAllEnabled(explorer && launcher.norleZo.itemAdapter != null && launcher.norleZo.itemAdapter.getItemCount() > 0);
        setEnabled(copyMenu, selected);
        setEnabled(cutMenu, selected);
        setEnabled(deleteMenu, selected);
        setEnabled(quickAccessMenu, foldersSelected);
        // Mirrors paste(): enabled for a pending copy, or for a cut that is still in cut mode with
        // files waiting.
        setPasteEnabled(explorer && (launcher.pendingFiles.size() > 0 || (launcher.isCutMode && launcher.transferFiles.size() > 0)));
        setNewFolderEnabled(explorer);
        setSortEnabled(explorer);
        setViewEnabled(explorer);
        // The bottom bar hides the count when it is zero.
        launcher.norleZo.norleZoBottomBarComponent.setSelectedCount(launcher.selectedFiles.size());
    }

    public void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Disabled actions are drawn at 40% opacity so they look greyed out.
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setSortEnabled(boolean enabled) {
        setEnabled(sortMenu, enabled);
    }

    public void setViewEnabled(boolean enabled) {
        setEnabled(viewMenu, enabled);
    }

    public void setNewFolderEnabled(boolean enabled) {
        setEnabled(newFolderMenu, enabled);
    }

    public void setPasteEnabled(boolean enabled) {
        setEnabled(pasteMenu, enabled);
    }

    public void setSelectAllEnabled(boolean enabled) {
        setEnabled(selectAllMenu, enabled);
    }

    public void selectAll() {
        NorleZoLauncher launcher = launcher();
        if (launcher.norleZo.itemAdapter == null) {
            return;
        }
        // Marks every item in the adapter, then replaces selectedFiles with the adapter's files so
        // the list and the marks agree.
        launcher.norleZo.itemAdapter.selectRange(launcher.norleZo.itemAdapter.getItemCount());
        launcher.selectedFiles.clear();
        launcher.selectedFiles.addAll(launcher.norleZo.itemAdapter.files);
        // Both flags become true only when something was selected, so an empty folder leaves
        // selection mode off.
        launcher.selectionMode = launcher.selectionPending = launcher.selectedFiles.size() > 0;
        refresh();
    }

    public void copy() {
        NorleZoLauncher launcher = launcher();
        // Copy drops any cut in progress and clears both flags, so the next paste takes the copy
        // branch.
        launcher.transferFiles.clear();
        launcher.isCutMode = launcher.isTransferMode = false;
        launcher.pendingFiles.clear();
        // The files go into a separate list, so they survive the clearSelection that follows.
        launcher.pendingFiles.addAll(launcher.selectedFiles);
        launcher.clearSelection();
    }

    public void cut() {
        NorleZoLauncher launcher = launcher();
        // Cut must clear pendingFiles, because paste checks the copy list first and a leftover
        // copy would win.
        launcher.pendingFiles.clear();
        launcher.transferFiles.clear();
        launcher.transferFiles.addAll(launcher.selectedFiles);
        launcher.isCutMode = launcher.isTransferMode = true;
        launcher.clearSelection();
    }

    public void paste() {
        NorleZoLauncher launcher = launcher();
        if (launcher.pendingFiles.size() > 0) {
            // pendingFiles is not cleared here, so the same copy can be pasted again into another
            // folder.
            new CopyTask(launcher, launcher, launcher.pendingFiles, launcher.currentDir).execute();
        } else if (launcher.isCutMode && launcher.transferFiles.size() > 0) {
            new MoveTask(launcher, launcher, launcher.transferFiles, launcher.currentDir).execute();
            // Turning cut mode off makes a cut move only once; refresh then disables paste for
            // those files.
            launcher.isCutMode = false;
        }
    }

    /**
     * To the recycle bin, or permanently when delete_permanently is on; asks first when
     * delete_confirmation_shown is on.
     */
    public void delete() {
        NorleZoLauncher launcher = launcher();
        // With confirmation off, the transfer starts at once and no dialog is shown.
        if (!AppSettings.getDeleteConfirmationShown(context)) {
            launcher.startTransfer();
            return;
        }
        int count = launcher.selectedFiles.size();
        boolean permanent = AppSettings.getDeletePermanently(context);
        // The count picks the single or multiple strings (1 uses the single ones), and permanent
        // changes only the message wording. Yes starts the same transfer either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(count == 1 ? R.string.del_file_single : R.string.del_file_multiple)
                .setMessage(permanent ? (count == 1 ? R.string.del_file_single_msg : R.string.del_file_multiple_msg)
                        : (count == 1 ? R.string.recycle_file_single_msg : R.string.recycle_file_multiple_msg))
                .setPositiveButton(R.string.yes, (d, w) -> launcher.startTransfer())
                .setNegativeButton(R.string.no, (d, w) -> d.dismiss());
        AppUtils.showDialog(builder, context);
    }

    public void newFolder() {
        NorleZoLauncher launcher = launcher();
        EditText name = new EditText(context);
        name.setSingleLine(true);
        name.setText(R.string.new_folder);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.new_folder)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The name is trimmed. A blank name resolves to currentDir itself, which
                    // already exists, so the toast is shown.
                    File folder = new File(launcher.currentDir, name.getText().toString().trim());
                    // An existing name is rejected before mkdir is tried, and mkdir returning
                    // false also shows the toast.
                    if (folder.exists() || !folder.mkdir()) {
                        AppUtils.showToast(context, context.getString(R.string.cannot_create_folder));
                    }
                    // The folder is reopened whether or not creation succeeded, so the listing is
                    // refreshed either way.
                    AppUtils.openFolder(context, launcher.currentDir);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss());
        AppUtils.showDialog(builder, context);
    }

    /**
     * By name, date modified (newest first) or size (largest first); folders stay first.
     */
    public void sort() {
        PopupMenu menu = new PopupMenu(context, sortMenu);
        // Each item id is a SORT_* constant, so the click handler can store item.getItemId()
        // directly as the sort key.
        menu.getMenu().add(0, ExplorerNavigator.SORT_NAME, 0, R.string.sort_name);
        menu.getMenu().add(0, ExplorerNavigator.SORT_DATE, 1, R.string.sort_date);
        menu.getMenu().add(0, ExplorerNavigator.SORT_SIZE, 2, R.string.sort_size);
        menu.setOnMenuItemClickListener(item -> {
            launcher().norleZo.sortBy = item.getItemId();
            // Reopening the folder applies the new sortBy to the listing.
            AppUtils.openFolder(context, launcher().currentDir);
            return true;
        });
        menu.show();
    }

    public void showViewOptions() {
        // Passes the seek listener constructors as factories and a reload that reopens currentDir
        // in this window.
        showViewOptions(context, SpanCountSeekListener::new, PanelWidthSeekListener::new,
                () -> AppUtils.openFolder(context, launcher().currentDir));
    }

    /**
     * List or grid, the grid's column count and the quick access panel width (the explorer's and
     * the recycle bin's view options); reload lists the folder again once the layout is chosen.
     */
    public static void showViewOptions(Context context, BiFunction<TextView, Context, SeekBar.OnSeekBarChangeListener> spanCount,
            BiFunction<TextView, Context, SeekBar.OnSeekBarChangeListener> panelWidth, Runnable reload) {
        Dialog dialog = AppUtils.createDialog(context);
        dialog.setContentView(R.layout.this_pc_view_options);
        TextView spanCountText = dialog.findViewById(R.id.spanCountText);
        TextView panelWidthText = dialog.findViewById(R.id.panelWidthText);
        SeekBar spanCountSeekBar = dialog.findViewById(R.id.spanCountSeekBar);
        SeekBar panelWidthSeekBar = dialog.findViewById(R.id.panelWidthSeekBar);
        spanCountText.setText(String.valueOf(AppSettings.getFmSpanCount(context)));
        // The span count is shown on the bar scaled by 20, so 3 columns puts the thumb at 60.
        spanCountSeekBar.setProgress(AppSettings.getFmSpanCount(context) * 20);
        spanCountSeekBar.setOnSeekBarChangeListener(spanCount.apply(spanCountText, context));
        panelWidthText.setText(AppSettings.getQuickAccessPanelWidth(context) + " %");
        // The panel width bar holds the percent directly, matching the value setUpPanel reads.
        panelWidthSeekBar.setProgress(AppSettings.getQuickAccessPanelWidth(context));
        panelWidthSeekBar.setOnSeekBarChangeListener(panelWidth.apply(panelWidthText, context));
        // Both layout choices go through setListLayout and differ only in the list flag.
        dialog.findViewById(R.id.listViewOption).setOnClickListener(v -> setListLayout(context, dialog, true, reload));
        dialog.findViewById(R.id.gridViewOption).setOnClickListener(v -> setListLayout(context, dialog, false, reload));
        AppUtils.showDialog(dialog, context);
    }

    public static void setListLayout(Context context, Dialog dialog, boolean list, Runnable reload) {
        // Saves the choice under pcListLayout and closes the dialog before reload runs, so the
        // reload already uses the new layout.
        AppUtils.setBoolean(context, "pcListLayout", list);
        dialog.dismiss();
        reload.run();
    }

    /**
     * Adds the selected folders to the favourites of the quick access panel.
     */
    public void addToQuickAccess() {
        NorleZoLauncher launcher = launcher();
        // Favourites are compared by absolute path, so folders already present are skipped and
        // files are ignored; for example, selecting an existing favourite and a new folder adds
        // only the new one.
        ArrayList<String> favs = LauncherStorage.loadQuickAccessFavs(context);
        for (File file : launcher.selectedFiles) {
            if (file.isDirectory() && !favs.contains(file.getAbsolutePath())) {
                favs.add(file.getAbsolutePath());
            }
        }
        LauncherStorage.saveQuickAccessFavs(context, favs);
        // Redraws the panel so the new favourites appear, then clears the selection they came
        // from.
        launcher.norleZo.quickAccessPanel.refresh();
        launcher.clearSelection();
    }
}
