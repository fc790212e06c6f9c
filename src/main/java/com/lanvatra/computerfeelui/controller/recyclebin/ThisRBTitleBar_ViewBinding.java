package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Binds the title bar fields and connects its three window buttons to the matching methods.
 */
public class ThisRBTitleBar_ViewBinding implements Unbinder {

    public ThisRBTitleBar_ViewBinding(ThisRBTitleBar target, View source) {
        target.titleBarIcon = c_2.b(source, R.id.titleBarIcon, "field 'titleBarIcon'", ImageView.class);
        target.titleBarTitle = c_2.b(source, R.id.titleBarTitle, "field 'titleBarTitle'", TextView.class);
        View view;
        // Minimise is bound to a method that finishes the activity, the same effect as close.
        view = c_2.a(source, R.id.minimiseActivity, "method 'minimiseActivity'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.minimiseActivity();
            }
        });
        view = c_2.a(source, R.id.maximiseMinimiseActivity, "method 'maximiseMinimiseActivity'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.maximiseMinimiseActivity();
            }
        });
        view = c_2.a(source, R.id.closeActivity, "method 'closeActivity'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.closeActivity();
            }
        });
    }
}
