/*
 * Builds the This PC window from its layout, splits the width between the quick access panel and
 * the explorer panel by a stored percentage, and fills two lists: a five-column grid of standard
 * folders under external storage and one row per storage root. Tapping a folder or a drive passes
 * its File to AppUtils.openFolder. The views must be bound before the setup steps in the
 * constructor run, because they write straight into the bound fields. initDriveList also records
 * up to three root paths in the drive path fields.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;

import app.storage.model.DriveEntry;
import app.storage.model.StorageInfo;
import app.util.AppSettings;
import app.util.AppUtils;
import explorer.adapter.FileListAdapter;
import explorer.navigation.ExplorerNavigator;

import java.io.File;
import java.util.List;

/**
 * The This PC window (title, menu, navigation and bottom bars, quick access panel), with the drive
 * list screen and the explorer screen (thisPCRV) below the bars.
 */
public class NorleZo extends LinearLayout {
    /**
     * Read in parallel with QuickAccessPanel.FOLDERS by position in FolderAdapter, so the two
     * arrays must list the folders in the same order. The grid's item count comes from this array,
     * so FOLDERS needs at least as many entries.
     */
    public static final int[] FOLDER_NAMES = {R.string.documents, R.string.downloads, R.string.music,
            R.string.pictures, R.string.videos};

    public Context context;
    public NorleZoTitleBar titleBar;
    public QuickAccessPanel quickAccessPanel;
    public RelativeLayout explorerPanel;
    public ScrollView listScreenView;
    public RelativeLayout explorerScreenView;
    public LinearLayout foldersHeader;
    public LinearLayout devicesHeader;
    public TextView devicesHeaderTextView;
    public RecyclerView listFoldersView;
    public RecyclerView listDevicesView;
    public RecyclerView thisPCRV;
    public TextView noFilesView;
    public ProgressBar norleZoProgressBar;
    public NorleZoBottomBar norleZoBottomBarComponent;
    public NorleZoMenuBar menuBar;
    public NorleZoNavigationView norleZoNavigationView;

    /**
     * May be null; NorleZoMenuBar.refresh and selectAll check it before reading its items.
     */
    public FileListAdapter itemAdapter;
    /**
     * Scroll position and offset of the folder left by a tap, restored when back returns to it.
     */
    public int scrollPosition, scrollOffset;
    /**
     * Holds one of the ExplorerNavigator SORT_* ids. NorleZoMenuBar.sort writes the chosen popup
     * item id here and then reopens the current folder.
     */
    public int sortBy = ExplorerNavigator.SORT_NAME;
    /**
     * An empty string means that volume is absent; initDriveList fills them in root order.
     */
    public String internalDrivePath = "", externalDrivePath = "", otgDrivePath = "";

    public NorleZo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.this_pc_view, this);
        // Must follow inflate, because binding looks up views in the hierarchy that inflate has
        // just attached.
        ButterKnife.bind(this, this);
        titleBar.setTitleBar(true);
        // The percent is the one saved by the view options dialog's panel width bar.
        setUpPanel(AppSettings.getQuickAccessPanelWidth(context));
        listFoldersView.setLayoutManager(new GridLayoutManager(context, 5));
        // With nested scrolling off, the grid does not scroll on its own and leaves scrolling to a
        // scrolling parent.
        listFoldersView.setNestedScrollingEnabled(false);
        listFoldersView.setAdapter(new FolderAdapter());
        listDevicesView.setLayoutManager(new LinearLayoutManager(context));
        listDevicesView.setNestedScrollingEnabled(false);
        initDriveList();
    }

    /**
     * Fills the drive paths and the drive list from the mounted volumes.
     */
    public void initDriveList() {
        // The code assumes at least one root, because get(0) throws on an empty list. With two
        // roots, externalDrivePath gets the second and otgDrivePath stays empty. The header count
        // is roots.size().
        List<String> roots = ExplorerNavigator.getStorageRoots(context);
        internalDrivePath = roots.get(0);
        externalDrivePath = roots.size() > 1 ? roots.get(1) : "";
        otgDrivePath = roots.size() > 2 ? roots.get(2) : "";
        devicesHeaderTextView.setText(context.getString(R.string.devices_and_drives, roots.size()));
        // A new adapter is built on each call, so calling this again rebuilds the whole drive
        // list.
        listDevicesView.setAdapter(new DriveAdapter(roots));
    }

    /**
     * The quick access panel takes percent of the width, the explorer the rest.
     */
    public void setUpPanel(int percent) {
        setUpPanel(quickAccessPanel, explorerPanel, percent);
    }

    /**
     * Shares the window's width between the quick access panel and the explorer panel (also the
     * recycle bin's).
     */
    public static void setUpPanel(View quickAccessPanel, View explorerPanel, int percent) {
        // Both views must have LinearLayout.LayoutParams, or the casts throw ClassCastException. A
        // width of 0 lets the weights alone decide the split.
        LinearLayout.LayoutParams panel = (LinearLayout.LayoutParams) quickAccessPanel.getLayoutParams();
        panel.width = 0;
        panel.weight = percent;
        quickAccessPanel.setLayoutParams(panel);
        LinearLayout.LayoutParams explorer = (LinearLayout.LayoutParams) explorerPanel.getLayoutParams();
        explorer.width = 0;
        // The weights add up to 100, so percent 30 gives the panel 30% of the width and the
        // explorer 70%.
        explorer.weight = 100 - percent;
        explorerPanel.setLayoutParams(explorer);
    }

    /**
     * Shared by both adapters. space and usedSpace are null when the row layout lacks those ids,
     * and only DriveAdapter uses them.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView space;
        public ProgressBar usedSpace;

        public RowHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            space = view.findViewById(R.id.space);
            usedSpace = view.findViewById(R.id.usedSpace);
        }
    }

    /**
     * Documents, Downloads, Music, Pictures and Videos of internal storage.
     */
    public class FolderAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(context).inflate(R.layout.this_pc_folder_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.name.setText(FOLDER_NAMES[position]);
            AppUtils.loadImage(context, R.drawable.folder_icon, holder.icon);
            // The folder resolves under Environment.getExternalStorageDirectory() using the same
            // position as the label, and each bind captures its own File for the click.
            File folder = new File(Environment.getExternalStorageDirectory(), QuickAccessPanel.FOLDERS[position]);
            holder.itemView.setOnClickListener(v -> AppUtils.openFolder(context, folder));
        }

        @Override
        public int getItemCount() {
            return FOLDER_NAMES.length;
        }
    }

    /**
     * One row per volume: its name, icon and used/total space.
     */
    public class DriveAdapter extends RecyclerView.Adapter<RowHolder> {
        /**
         * Held as given; positions in this list choose the drive's name, icon and path.
         */
        public List<String> roots;

        public DriveAdapter(List<String> roots) {
            this.roots = roots;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(context).inflate(R.layout.this_pc_drive_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            String path = roots.get(position);
            StorageInfo info = new StorageInfo(path, String.valueOf(position), position > 0);
            // The name and icon are looked up by the row's position, so the order of the roots
            // decides which saved name each drive shows.
            DriveEntry drive = new DriveEntry(AppSettings.getDriveName(context, position),
                    ContextCompat.getDrawable(context, StorageInfo.getDriveIcon(position, true)));
            holder.name.setText(drive.getName());
            holder.icon.setImageDrawable(drive.icon);
            // Free space is total minus used. For example, total 64 GB and used 48 GB shows 16 GB
            // free of 64 GB.
            holder.space.setText(context.getString(R.string.drive_space,
                    AppUtils.formatSize(info.totalSpace - info.usedSpace), AppUtils.formatSize(info.totalSpace)));
            holder.usedSpace.setMax(100);
            // The zero check avoids dividing by zero for a volume that reports no size.
            // Multiplying before dividing keeps the integer result exact enough: used 48 of total
            // 64 gives 4800 / 64 = 75.
            holder.usedSpace.setProgress(info.totalSpace == 0 ? 0 : (int) (info.usedSpace * 100 / info.totalSpace));
            holder.itemView.setOnClickListener(v -> AppUtils.openFolder(context, new File(path)));
        }

        @Override
        public int getItemCount() {
            return roots.size();
        }
    }
}
