package com.lanvatra.computerfeelui.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.customViews.NonSwippingViewPager;

/**
 * Binds the views and routes clicks on both buttons to the activity methods of the same names.
 */
public class ConfigureLauncher_ViewBinding implements Unbinder {
    public ConfigureLauncher_ViewBinding(ConfigureLauncher target, View source) {
        target.setupViewPager = c_2.b(source, R.id.setupViewPager, "field 'setupViewPager'", NonSwippingViewPager.class);

        View view;

        // The button view is looked up once and reused both as the field and as the click target.
        view = c_2.a(source, R.id.skipOrPreviousBtn, "field 'skipOrPreviousBtn' and method 'skipOrPreviousBtn'");
        target.skipOrPreviousBtn = c_2.a(view,
                R.id.skipOrPreviousBtn, "field 'skipOrPreviousBtn'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.skipOrPreviousBtn();
            }
        });

        view = c_2.a(source, R.id.nextOrStartBtn, "field 'nextOrStartBtn' and method 'nextOrStartBtn'");
        target.nextOrStartBtn = c_2.a(view,
                R.id.nextOrStartBtn, "field 'nextOrStartBtn'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.nextOrStartBtn();
            }
        });

        // All fields except the two buttons are bound through c_2.b directly.
        target.setupProgress = c_2.b(source, R.id.setupProgress, "field 'setupProgress'", ProgressBar.class);
    }

}
