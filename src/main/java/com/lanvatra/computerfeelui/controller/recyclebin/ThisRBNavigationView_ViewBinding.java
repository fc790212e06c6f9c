package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Binds the navigation fields and routes the back and forward button clicks to the target methods.
 */
public class ThisRBNavigationView_ViewBinding implements Unbinder {

    /**
     * Fields are read by the search listener set later in the view constructor, so this must run
     * before that listener is used.
     */
    public ThisRBNavigationView_ViewBinding(ThisRBNavigationView target, View source) {
        target.navigationDynamicLayoutContainer = c_2.b(source, R.id.navigationDynamicLayoutContainer, "field 'navigationDynamicLayoutContainer'", LinearLayout.class);
        target.navigationScrollView = c_2.b(source, R.id.navigationScrollView, "field 'navigationScrollView'", HorizontalScrollView.class);
        target.searchEditText = c_2.b(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.searchAreaLayout = c_2.b(source, R.id.searchAreaLayout, "field 'searchAreaLayout'", LinearLayout.class);
        target.navigationAreaLayout = c_2.b(source, R.id.navigationAreaLayout, "field 'navigationAreaLayout'", RelativeLayout.class);
        View view;
        // The back button delegates to the activity's back handling, while forward consumes the
        // view's own forwardPaths list.
        view = c_2.a(source, R.id.myPCBackButton, "method 'myPCBackButton'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.myPCBackButton();
            }
        });
        view = c_2.a(source, R.id.myPCForwardButton, "method 'myPCForwardButton'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.myPCForwardButton();
            }
        });
    }
}
