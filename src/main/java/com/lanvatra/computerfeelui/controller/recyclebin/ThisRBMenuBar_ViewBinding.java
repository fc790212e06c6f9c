package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Wires views from the inflated layout into the menu bar fields; the ids must exist in the layout
 * inflated by setupMenu, and the binding runs only after that inflation.
 */
public class ThisRBMenuBar_ViewBinding implements Unbinder {
    public ThisRBMenuBar_ViewBinding(ThisRBMenuBar target, View source) {
        // The quoted field name is passed along with each lookup so a missing or mistyped view can
        // be named when the binding fails.
        target.emptyRBMenuLayout = c_2.b(source, R.id.emptyRBMenuLayout, "field 'emptyRBMenuLayout'", LinearLayout.class);
        target.rbPropertiesMenuLayout = c_2.b(source, R.id.rbPropertiesMenuLayout, "field 'rbPropertiesMenuLayout'", LinearLayout.class);
        target.restoreAllItemsMenuLayout = c_2.b(source, R.id.restoreAllItemsMenuLayout, "field 'restoreAllItemsMenuLayout'", LinearLayout.class);
        target.restoreSelectedItemsMenuLayout = c_2.b(source, R.id.restoreSelectedItemsMenuLayout, "field 'restoreSelectedItemsMenuLayout'", LinearLayout.class);
        target.emptyRBMenuIcon = c_2.b(source, R.id.emptyRBMenuIcon, "field 'emptyRBMenuIcon'", ImageView.class);
        target.rbPropertiesMenuIcon = c_2.b(source, R.id.rbPropertiesMenuIcon, "field 'rbPropertiesMenuIcon'", ImageView.class);
        target.restoreAllItemsMenuIcon = c_2.b(source, R.id.restoreAllItemsMenuIcon, "field 'restoreAllItemsMenuIcon'", ImageView.class);
        target.restoreSelectedItemsMenuIcon = c_2.b(source, R.id.restoreSelectedItemsMenuIcon, "field 'restoreSelectedItemsMenuIcon'", ImageView.class);
    }
}
