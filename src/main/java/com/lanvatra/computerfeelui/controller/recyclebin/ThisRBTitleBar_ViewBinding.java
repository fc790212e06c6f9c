/*
 * Binds ThisRBTitleBar's icon and title fields and routes the three window buttons to
 * minimiseActivity, maximiseMinimiseActivity and closeActivity through debouncing click listeners.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ThisRBTitleBar_ViewBinding implements Unbinder {

    public ThisRBTitleBar_ViewBinding(ThisRBTitleBar target, View source) {
        target.titleBarIcon = Utils.findRequiredViewAsType(source, R.id.titleBarIcon, "field 'titleBarIcon'", ImageView.class);
        target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBarTitle, "field 'titleBarTitle'", TextView.class);
        View view;
        // Button views are looked up only to attach listeners. A missing id throws with the method
        // name in the message.
        view = Utils.findRequiredView(source, R.id.minimiseActivity, "method 'minimiseActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.minimiseActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.maximiseMinimiseActivity, "method 'maximiseMinimiseActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.maximiseMinimiseActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeActivity, "method 'closeActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeActivity();
            }
        });
    }

    /**
     * Leaves fields and listeners in place.
     */
    @Override
    public void unbind() {}
}
