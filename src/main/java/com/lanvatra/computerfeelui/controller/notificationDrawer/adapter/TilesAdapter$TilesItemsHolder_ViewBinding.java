/*
 * Wires a tile view holder to its layout: the constructor looks up the icon, label and root views
 * by id inside source and stores them in target's public fields, failing with an exception if a
 * required view is missing or has another type. unbind does nothing, so the fields keep their
 * views.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class TilesAdapter$TilesItemsHolder_ViewBinding implements Unbinder {
    public TilesAdapter$TilesItemsHolder_ViewBinding(TilesAdapter.TilesItemsHolder target, View source) {
        target.tileIcon = Utils.findRequiredViewAsType(source, R.id.tileIcon, "field 'tileIcon'", ImageView.class);
        target.tileLabel = Utils.findRequiredViewAsType(source, R.id.tileLabel, "field 'tileLabel'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {}
}
