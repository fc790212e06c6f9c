/*
 * Wires the This PC navigation bar's views into NorleZoNavigationView and hooks its back and
 * forward buttons to that view's methods. ButterKnife.bind(this, this) in the view's constructor
 * runs this constructor right after inflating this_pc_nav_bar_view, so searchEditText is set
 * before the search listener is attached to it.
 */
package com.lanvatra.computerfeelui.controller.norlezo;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class NorleZoNavigationView_ViewBinding implements Unbinder {
    /**
     * source is the navigation view itself, so each id is looked up among the children inflated
     * from this_pc_nav_bar_view.
     */
    public NorleZoNavigationView_ViewBinding(final NorleZoNavigationView target, View source) {
        target.navigationDynamicLayoutContainer = Utils.findRequiredViewAsType(source, R.id.navigationDynamicLayoutContainer, "field 'navigationDynamicLayoutContainer'", LinearLayout.class);
        target.navigationScrollView = Utils.findRequiredViewAsType(source, R.id.navigationScrollView, "field 'navigationScrollView'", HorizontalScrollView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.searchAreaLayout = Utils.findRequiredViewAsType(source, R.id.searchAreaLayout, "field 'searchAreaLayout'", LinearLayout.class);
        target.navigationAreaLayout = Utils.findRequiredViewAsType(source, R.id.navigationAreaLayout, "field 'navigationAreaLayout'", RelativeLayout.class);
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one quick double tap triggers one back step rather than two.
        Utils.findRequiredView(source, R.id.myPCBackButton, "method 'myPCBackButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myPCBackButton();
            }
        });
        Utils.findRequiredView(source, R.id.myPCForwardButton, "method 'myPCForwardButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myPCForwardButton();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
