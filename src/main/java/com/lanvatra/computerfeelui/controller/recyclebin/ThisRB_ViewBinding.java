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
    public ThisRB_ViewBinding(ThisRB paramNorleZo, View paramView) {

        paramNorleZo.titleBar = Utils.findRequiredViewAsType(paramView, R.id.titleBar, "field 'titleBar'", ThisRBTitleBar.class);
        paramNorleZo.quickAccessPanel = Utils.findRequiredViewAsType(paramView, R.id.quickAccessPanel, "field 'quickAccessPanel'", RBQuickAccessPanel.class);
        paramNorleZo.explorerPanel = Utils.findRequiredViewAsType(paramView, R.id.explorerPanel, "field 'explorerPanel'", RelativeLayout.class);
        paramNorleZo.listScreenView = Utils.findRequiredViewAsType(paramView, R.id.listScreenView, "field 'listScreenView'", ScrollView.class);
        paramNorleZo.explorerScreenView = Utils.findRequiredViewAsType(paramView, R.id.explorerScreenView, "field 'explorerScreenView'", RelativeLayout.class);
        paramNorleZo.foldersHeader = Utils.findRequiredViewAsType(paramView, R.id.foldersHeader, "field 'foldersHeader'", LinearLayout.class);
        paramNorleZo.devicesHeader = Utils.findRequiredViewAsType(paramView, R.id.devicesHeader, "field 'devicesHeader'", LinearLayout.class);
        paramNorleZo.devicesHeaderTextView = Utils.findRequiredViewAsType(paramView, R.id.devicesHeaderTextView, "field 'devicesHeaderTextView'", TextView.class);
        paramNorleZo.listFoldersView = Utils.findRequiredViewAsType(paramView, R.id.listFoldersView, "field 'listFoldersView'", RecyclerView.class);
        paramNorleZo.listDevicesView = Utils.findRequiredViewAsType(paramView, R.id.listDevicesView, "field 'listDevicesView'", RecyclerView.class);
        paramNorleZo.thisPCRV = Utils.findRequiredViewAsType(paramView, R.id.thisPCRV, "field 'thisPCRV'", RecyclerView.class);
        paramNorleZo.noFilesView = Utils.findRequiredViewAsType(paramView, R.id.noFilesView, "field 'noFilesView'", TextView.class);
        paramNorleZo.norleZoProgressBar = Utils.findRequiredViewAsType(paramView, R.id.progressBar, "field 'norleZoProgressBar'", ProgressBar.class);
        paramNorleZo.thisRBBottomBarComponent = Utils.findRequiredViewAsType(paramView, R.id.thisRBBottomBarComponent, "field 'thisRBBottomBarComponent'", ThisRBBottomBar.class);
        paramNorleZo.menuBar = Utils.findRequiredViewAsType(paramView, R.id.menuBar, "field 'menuBar'", ThisRBMenuBar.class);
        paramNorleZo.thisRBNavigationView = Utils.findRequiredViewAsType(paramView, R.id.norleZoNavigationView, "field 'thisRBNavigationView'", ThisRBNavigationView.class);
    }

    public void unbind() {}
}
