package com.lanvatra.computerfeelui.controller.norlezo;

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

/**
 * Title bar of the window. The context must be a BaseLauncher, since minimise and close cast to
 * it.
 */
public class NorleZoTitleBar extends LinearLayout {
    public Context context;
    public ImageView titleBarIcon;
    public TextView titleBarTitle;

    public NorleZoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //Inflating the layout matching this widget
        inflate(context, R.layout.window_titlebar_layout, this);
        // Binding has to follow inflate so that the icon and title views can be found.
        ButterKnife.bind(this, this);
    }

    //region Change Window Icon and Title
    public void setTitleBar(boolean isNorleZo) {
        //true if isNorleZo, false if isRecycleBin
        if (isNorleZo) {
            // Loading the icon goes through AppUtils, the same helper used for toasts and
            // preferences.
            AppUtils.loadImage(this.context, R.drawable.this_pc, this.titleBarIcon);
            AppUtils.setText(this.context, R.string.this_pc, this.titleBarTitle);
        } else {
            AppUtils.loadImage(this.context, R.drawable.recyclebin, this.titleBarIcon);
            AppUtils.setText(this.context, R.string.recycle_bin, this.titleBarTitle);
        }
    }
    //endregion

    //region MinimiseActivity Button Event
    public void minimiseActivity() {
        //Minimising is done by finishing the Activity
        ((BaseLauncher) context).finish();
    }
    //endregion

    //region MaximiseActivity Button Event
    public void maximiseMinimiseActivity() {
        // If either bar is shown, both are hidden. Only when both are hidden are both shown again.
        // This way the two preferences always end in the same state after a click.
        if (AppSettings.getStatusBarShown(context) || AppSettings.getNavigationBarShown(context)) {
            //Setting the status bar shown preference to false.
            AppUtils.setBoolean(context, "statusBarShown", false);
            //Setting the navigation bar shown preference to false.
            AppUtils.setBoolean(context, "navigationBarShown", false);
        } else {
            //Setting the status bar shown preference to true.
            AppUtils.setBoolean(context, "statusBarShown", true);
            //Setting the navigation bar shown preference to true.
            AppUtils.setBoolean(context, "navigationBarShown", true);
        }
        //Calling the updateSystemUiVisibility method to perform changes and reflect setting changes on screen.
        ((BaseLauncher) context).updateSystemUiVisibility();
    }
    //endregion

    //region CloseActivity Button Event
    public void closeActivity() {
        //Closing the Activity window
        ((BaseLauncher) context).finish();
    }
    //endregion
}
