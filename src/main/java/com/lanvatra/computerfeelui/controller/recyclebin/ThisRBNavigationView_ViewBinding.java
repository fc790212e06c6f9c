/*
 * Binds ThisRBNavigationView's five view fields and routes the back and forward buttons' clicks to
 * myPCBackButton and myPCForwardButton. ButterKnife.bind in the view's constructor reaches this
 * class by name. The two buttons are not kept in fields.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class ThisRBNavigationView_ViewBinding implements Unbinder {

    public ThisRBNavigationView_ViewBinding(ThisRBNavigationView target, View source) {
        // Each lookup throws, naming the field or method in its message, if the id is missing or
        // the view has another type.
        target.navigationDynamicLayoutContainer = Utils.findRequiredViewAsType(source, R.id.navigationDynamicLayoutContainer, "field 'navigationDynamicLayoutContainer'", LinearLayout.class);
        target.navigationScrollView = Utils.findRequiredViewAsType(source, R.id.navigationScrollView, "field 'navigationScrollView'", HorizontalScrollView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.searchAreaLayout = Utils.findRequiredViewAsType(source, R.id.searchAreaLayout, "field 'searchAreaLayout'", LinearLayout.class);
        target.navigationAreaLayout = Utils.findRequiredViewAsType(source, R.id.navigationAreaLayout, "field 'navigationAreaLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.myPCBackButton, "method 'myPCBackButton'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a fast double tap does not step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myPCBackButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.myPCForwardButton, "method 'myPCForwardButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myPCForwardButton();
            }
        });
    }

    /**
     * Does nothing, so fields and listeners stay attached.
     */
    @Override
    public void unbind() {}
}
