/*
 * Looks up the view with id norleZoComponent under source, casts it to ThisRB and stores it in
 * target.thisRB, throwing if it is missing or of another type; unbind does nothing.
 */
package com.lanvatra.computerfeelui.ui.rb;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.recyclebin.ThisRB;

public class RBActivity_ViewBinding implements Unbinder {
    public RBActivity_ViewBinding(RBActivity target, View source) {
        target.thisRB = Utils.findRequiredViewAsType(source, R.id.norleZoComponent, "field 'thisRB'", ThisRB.class);
    }

    @Override
    public void unbind() {
    }
}
