/*
 * Binds the window title bar's icon and title views and routes its three buttons to
 * NorleZoTitleBar. Binding runs from the title bar's constructor after inflating
 * window_titlebar_layout, so titleBarIcon and titleBarTitle are set before setTitleBar can be
 * called.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class NorleZoTitleBar_ViewBinding implements Unbinder {
    public NorleZoTitleBar_ViewBinding(final NorleZoTitleBar target, View view) {
        target.titleBarIcon = Utils.findRequiredViewAsType(view, R.id.titleBarIcon, "field 'titleBarIcon'", ImageView.class);
        target.titleBarTitle = Utils.findRequiredViewAsType(view, R.id.titleBarTitle, "field 'titleBarTitle'", TextView.class);
        // Minimise and close both end in BaseLauncher.finish on the title bar's context, so that
        // context must be a BaseLauncher.
        Utils.findRequiredView(view, R.id.minimiseActivity, "method 'minimiseActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.minimiseActivity();
            }
        });
        // One tap hides both the status and navigation bars if either is shown, and otherwise
        // shows both.
        Utils.findRequiredView(view, R.id.maximiseMinimiseActivity, "method 'maximiseMinimiseActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.maximiseMinimiseActivity();
            }
        });
        Utils.findRequiredView(view, R.id.closeActivity, "method 'closeActivity'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeActivity();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
