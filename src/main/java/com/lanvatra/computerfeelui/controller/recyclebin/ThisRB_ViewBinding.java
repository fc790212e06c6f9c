/*
 * Binds the view fields of a ThisRB instance to views found by resource id inside a source view,
 * through ButterKnife's required-view lookup, which also casts each view to the field's type.
 * Every lookup fails with an exception if the id is missing or the view has another type, so the
 * layout passed as the source must hold all sixteen views.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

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

public class ThisRB_ViewBinding implements Unbinder {
    /**
     * All binding happens in this constructor, so the ThisRB fields are filled as soon as the
     * binding object is created; they must be reachable from this package.
     */
    public ThisRB_ViewBinding(ThisRB target, View source) {

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", ThisRBTitleBar.class);
        target.quickAccessPanel = Utils.findRequiredViewAsType(source, R.id.quickAccessPanel, "field 'quickAccessPanel'", RBQuickAccessPanel.class);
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
        // The field name and the resource id differ here; the quoted description names the field
        // and is only used in the lookup's error message.
        target.norleZoProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'norleZoProgressBar'", ProgressBar.class);
        target.thisRBBottomBarComponent = Utils.findRequiredViewAsType(source, R.id.thisRBBottomBarComponent, "field 'thisRBBottomBarComponent'", ThisRBBottomBar.class);
        target.menuBar = Utils.findRequiredViewAsType(source, R.id.menuBar, "field 'menuBar'", ThisRBMenuBar.class);
        // Bound from a differently named id, like the progress bar above.
        target.thisRBNavigationView = Utils.findRequiredViewAsType(source, R.id.norleZoNavigationView, "field 'thisRBNavigationView'", ThisRBNavigationView.class);
    }

    /**
     * Unbinding does nothing, so the bound fields keep their views afterwards.
     */
    public void unbind() {}
}
