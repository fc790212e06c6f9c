/*
 * Binds ConfigureLauncher's four view fields from the inflated layout and routes clicks on the two
 * text buttons to the activity methods of the same names. ButterKnife.bind creates it with the
 * activity and its root view. Each lookup throws with a message naming the field if the id is
 * missing or the view is of another type.
 */
package com.lanvatra.computerfeelui.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.customViews.NonSwippingViewPager;

public class ConfigureLauncher_ViewBinding implements Unbinder {
    public ConfigureLauncher_ViewBinding(ConfigureLauncher target, View source) {
        target.setupViewPager = Utils.findRequiredViewAsType(source, R.id.setupViewPager, "field 'setupViewPager'", NonSwippingViewPager.class);

        View view;

        view = Utils.findRequiredView(source, R.id.skipOrPreviousBtn, "field 'skipOrPreviousBtn' and method 'skipOrPreviousBtn'");
        target.skipOrPreviousBtn = Utils.castView(view,
                R.id.skipOrPreviousBtn, "field 'skipOrPreviousBtn'", TextView.class);
        // The debouncing listener ignores repeat clicks that arrive before its reset runs on the
        // main thread, so a quick double tap does not act twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipOrPreviousBtn();
            }
        });

        view = Utils.findRequiredView(source, R.id.nextOrStartBtn, "field 'nextOrStartBtn' and method 'nextOrStartBtn'");
        target.nextOrStartBtn = Utils.castView(view,
                R.id.nextOrStartBtn, "field 'nextOrStartBtn'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextOrStartBtn();
            }
        });

        target.setupProgress = Utils.findRequiredViewAsType(source, R.id.setupProgress, "field 'setupProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
