package com.lanvatra.computerfeelui.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Binds each widget-screen view to the field of the same name. widgetLayout is bound here but not
 * used in EditWidgetsFragment.
 */
public class EditWidgetsFragment_ViewBinding implements Unbinder {
    public EditWidgetsFragment_ViewBinding(EditWidgetsFragment target, View source) {
        // Each field is bound through c_2.b with the view id and the field name.
        target.memoLayout = c_2.b(source,
                R.id.memoLayout, "field 'memoLayout'", LinearLayout.class);
        target.dashboardLayout = c_2.b(source,
                R.id.dashboardLayout, "field 'dashboardLayout'", LinearLayout.class);
        target.widgetLayout = c_2.b(source,
                R.id.widgetLayout, "field 'widgetLayout'", LinearLayout.class);
        target.memoLayoutSwitch = c_2.b(source,
                R.id.memoLayoutSwitch, "field 'memoLayoutSwitch'", SwitchCompat.class);
        target.dashboardLayoutSwitch = c_2.b(source,
                R.id.dashboardLayoutSwitch, "field 'dashboardLayoutSwitch'", SwitchCompat.class);
        target.dashboardIcon = c_2.b(source,
                R.id.dashboardIcon, "field 'dashboardIcon'", ImageView.class);
        target.memoIcon = c_2.b(source,
                R.id.memoIcon, "field 'memoIcon'", ImageView.class);
    }

}
