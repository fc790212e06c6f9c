/*
 * Fills EditWidgetsFragment's seven view fields from the inflated layout when ButterKnife.bind is
 * called on that activity. Each lookup throws with a message naming the field if its id is absent
 * or the view is of another type. No click listeners are attached here, so the row clicks are set
 * up in the activity itself.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class EditWidgetsFragment_ViewBinding implements Unbinder {
    public EditWidgetsFragment_ViewBinding(EditWidgetsFragment target, View source) {
        target.memoLayout = Utils.findRequiredViewAsType(source,
                R.id.memoLayout, "field 'memoLayout'", LinearLayout.class);
        target.dashboardLayout = Utils.findRequiredViewAsType(source,
                R.id.dashboardLayout, "field 'dashboardLayout'", LinearLayout.class);
        target.widgetLayout = Utils.findRequiredViewAsType(source,
                R.id.widgetLayout, "field 'widgetLayout'", LinearLayout.class);
        target.memoLayoutSwitch = Utils.findRequiredViewAsType(source,
                R.id.memoLayoutSwitch, "field 'memoLayoutSwitch'", SwitchCompat.class);
        target.dashboardLayoutSwitch = Utils.findRequiredViewAsType(source,
                R.id.dashboardLayoutSwitch, "field 'dashboardLayoutSwitch'", SwitchCompat.class);
        target.dashboardIcon = Utils.findRequiredViewAsType(source,
                R.id.dashboardIcon, "field 'dashboardIcon'", ImageView.class);
        target.memoIcon = Utils.findRequiredViewAsType(source,
                R.id.memoIcon, "field 'memoIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
