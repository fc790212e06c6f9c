/*
 * Fills the NorleZo window's fields from its inflated layout: the title bar, quick access panel,
 * menu bar, bottom bar and navigation view, plus the explorer panel's scroll and recycler views,
 * section headers, empty-files text and progress bar. The custom title bar and navigation view are
 * built while that layout is inflated, and each binds its own children in its constructor, so
 * their inner fields are already set when this runs.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

/**
 * Binds every NorleZo field through findRequiredViewAsType, so the layout must hold each id with a
 * matching view type. A missing id or wrong type fails while binding, not later when the field is
 * used.
 */
public class NorleZo_ViewBinding implements Unbinder {
    /**
     * Assignments run top to bottom, so if one lookup fails, the fields before it are already
     * assigned and the ones after it stay unset.
     */
    public NorleZo_ViewBinding(NorleZo target, View source) {
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NorleZoTitleBar.class);
        target.quickAccessPanel = Utils.findRequiredViewAsType(source, R.id.quickAccessPanel, "field 'quickAccessPanel'", QuickAccessPanel.class);
        target.explorerPanel = Utils.findRequiredViewAsType(source, R.id.explorerPanel, "field 'explorerPanel'", RelativeLayout.class);
        target.listScreenView = Utils.findRequiredViewAsType(source, R.id.listScreenView, "field 'listScreenView'", ScrollView.class);
        target.explorerScreenView = Utils.findRequiredViewAsType(source, R.id.explorerScreenView, "field 'explorerScreenView'", RelativeLayout.class);
        target.foldersHeader = Utils.findRequiredViewAsType(source, R.id.foldersHeader, "field 'foldersHeader'", LinearLayout.class);
        target.devicesHeader = Utils.findRequiredViewAsType(source, R.id.devicesHeader, "field 'devicesHeader'", LinearLayout.class);
        target.devicesHeaderTextView = Utils.findRequiredViewAsType(source, R.id.devicesHeaderTextView, "field 'devicesHeaderTextView'", TextView.class);
        target.listFoldersView = Utils.findRequiredViewAsType(source, R.id.listFoldersView, "field 'listFoldersView'", RecyclerView.class);
        target.listDevicesView = Utils.findRequiredViewAsType(source, R.id.listDevicesView, "field 'listDevicesView'", RecyclerView.class);
        target.thisPCRV = Utils.findRequiredViewAsType(source, R.id.thisPCRV, "field 'thisPCRV'", RecyclerView.class);
        target.noFilesView = Utils.findRequiredViewAsType(source, R.id.noFilesView, "field 'noFilesView'", TextView.class);
        // The field norleZoProgressBar is bound from the id progressBar, not an id named after the
        // field.
        target.norleZoProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'norleZoProgressBar'", ProgressBar.class);
        target.norleZoBottomBarComponent = Utils.findRequiredViewAsType(source, R.id.norleZoBottomBarComponent, "field 'norleZoBottomBarComponent'", NorleZoBottomBar.class);
        target.menuBar = Utils.findRequiredViewAsType(source, R.id.menuBar, "field 'menuBar'", NorleZoMenuBar.class);
        // This is the breadcrumb bar whose search passes launcher.norleZo to FileSearchTask and
        // whose breadcrumb labels are matched against norleZo's internal, external and OTG drive
        // paths.
        target.norleZoNavigationView = Utils.findRequiredViewAsType(source, R.id.norleZoNavigationView, "field 'norleZoNavigationView'", NorleZoNavigationView.class);
    }

    @Override
    public void unbind() {

    }
}
