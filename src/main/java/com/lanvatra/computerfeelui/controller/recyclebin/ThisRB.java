package com.lanvatra.computerfeelui.controller.recyclebin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.norlezo.NorleZo;

import app.filemanager.list.FileListAdapter;
import app.util.AppSettings;
import explorer.navigation.ExplorerNavigator;

import java.util.List;

/**
 * The Recycle Bin window (title, menu, navigation and bottom bars, quick access panel) with the
 * bin's file list (thisPCRV). The drive list screen of This PC is kept hidden here.
 */
public class ThisRB extends LinearLayout {
    public Context context;
    public ThisRBTitleBar titleBar;
    public RBQuickAccessPanel quickAccessPanel;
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
    public ThisRBBottomBar thisRBBottomBarComponent;
    public ThisRBMenuBar menuBar;
    public ThisRBNavigationView thisRBNavigationView;

    /**
     * The list shown: the bin's items, or the results of a search in the bin.
     */
    public FileListAdapter adapter;
    public int scrollPosition;
    /**
     * An empty string means that storage is absent.
     */
    public String internalStoragePath = "", externalStoragePath = "", otgStoragePath = "";

    public ThisRB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.this_rb_view, this);
        // Runs after inflate and before menuBar and the panels are used below.
        ButterKnife.bind(this, this);
        menuBar.setupMenu();
        // The panel width is read from the settings as a percent of the window width.
        setUpPanel(AppSettings.getQuickAccessPanelWidth(context));
        initDevicesAndFolders();
    }

    /**
     * Storage paths, so the breadcrumb can name a storage root.
     */
    public void initDevicesAndFolders() {
        List<String> roots = ExplorerNavigator.getStorageRoots(context);
        // Needs at least one root, because get(0) throws on an empty list. The second and third
        // roots are optional and stay "" when missing.
        internalStoragePath = roots.get(0);
        externalStoragePath = roots.size() > 1 ? roots.get(1) : "";
        otgStoragePath = roots.size() > 2 ? roots.get(2) : "";
    }

    /**
     * The quick access panel takes percent of the width, the file list the rest.
     */
    public void setUpPanel(int percent) {
        // The same split as This PC; NorleZo does the sizing.
        NorleZo.setUpPanel(quickAccessPanel, explorerPanel, percent);
    }
}
