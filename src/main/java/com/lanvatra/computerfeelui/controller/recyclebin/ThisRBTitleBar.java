/*
 * Shows the recycle bin window's title bar icon and text, and handles its minimise, maximise and
 * close buttons. It inflates, binds and fills in its title inside the constructor. The window
 * buttons cast the context to BaseLauncher.
 */
package com.lanvatra.computerfeelui.controller.recyclebin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;

import app.util.AppSettings;
import app.util.AppUtils;

public class ThisRBTitleBar extends LinearLayout {

    public ImageView titleBarIcon;

    public TextView titleBarTitle;

    public Context context;

    public ThisRBTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        inflate(context, R.layout.window_titlebar_layout, this);
        ButterKnife.bind(this, this);

        refreshTitle();
    }

    public void refreshTitle() {
        AppUtils.loadImage(context, R.drawable.recyclebin, titleBarIcon);
        AppUtils.setText(context, R.string.recycle_bin, titleBarTitle);
    }

    /**
     * Close and minimise both end the activity with finish().
     */
    public void closeActivity() {
        ((BaseLauncher) context).finish();
    }

    /**
     * Toggles both system bars together: if either is shown, both flags become false, otherwise
     * both become true. Example: status bar shown and navigation bar hidden sets both to false.
     * updateSystemUiVisibility then applies the new values.
     */
    public void maximiseMinimiseActivity() {
        if (AppSettings.getStatusBarShown(context) || AppSettings.getNavigationBarShown(context)) {
            AppUtils.setBoolean(context, "statusBarShown", false);
            AppUtils.setBoolean(context, "navigationBarShown", false);
        } else {
            AppUtils.setBoolean(context, "statusBarShown", true);
            AppUtils.setBoolean(context, "navigationBarShown", true);
        }

        ((BaseLauncher) context).updateSystemUiVisibility();
    }

    public void minimiseActivity() {
        ((BaseLauncher) context).finish();
    }
}
