/*
 * Connects ThisRBMenuBar's eight public view fields to the views in its inflated layout.
 * ButterKnife.bind(this, this) in setupMenu finds this class by the target's name with
 * _ViewBinding appended and calls this constructor with the bar as both target and source.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ThisRBMenuBar_ViewBinding implements Unbinder {
    public ThisRBMenuBar_ViewBinding(ThisRBMenuBar target, View source) {
        // findRequiredViewAsType throws, quoting the field name, if an id is missing or the view
        // has another type, so the layout must hold all eight ids with matching types.
        target.emptyRBMenuLayout = Utils.findRequiredViewAsType(source, R.id.emptyRBMenuLayout, "field 'emptyRBMenuLayout'", LinearLayout.class);
        target.rbPropertiesMenuLayout = Utils.findRequiredViewAsType(source, R.id.rbPropertiesMenuLayout, "field 'rbPropertiesMenuLayout'", LinearLayout.class);
        target.restoreAllItemsMenuLayout = Utils.findRequiredViewAsType(source, R.id.restoreAllItemsMenuLayout, "field 'restoreAllItemsMenuLayout'", LinearLayout.class);
        target.restoreSelectedItemsMenuLayout = Utils.findRequiredViewAsType(source, R.id.restoreSelectedItemsMenuLayout, "field 'restoreSelectedItemsMenuLayout'", LinearLayout.class);
        target.emptyRBMenuIcon = Utils.findRequiredViewAsType(source, R.id.emptyRBMenuIcon, "field 'emptyRBMenuIcon'", ImageView.class);
        target.rbPropertiesMenuIcon = Utils.findRequiredViewAsType(source, R.id.rbPropertiesMenuIcon, "field 'rbPropertiesMenuIcon'", ImageView.class);
        target.restoreAllItemsMenuIcon = Utils.findRequiredViewAsType(source, R.id.restoreAllItemsMenuIcon, "field 'restoreAllItemsMenuIcon'", ImageView.class);
        target.restoreSelectedItemsMenuIcon = Utils.findRequiredViewAsType(source, R.id.restoreSelectedItemsMenuIcon, "field 'restoreSelectedItemsMenuIcon'", ImageView.class);
    }

    /**
     * Clears nothing, so the bar keeps its view references after unbind.
     */
    @Override
    public void unbind() {}
}
