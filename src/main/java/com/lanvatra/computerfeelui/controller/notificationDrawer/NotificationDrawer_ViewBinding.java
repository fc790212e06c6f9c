/*
 * Wires NotificationDrawer's views when ButterKnife.bind runs: it fetches enableNotificationsBtn
 * as a Button into the field and routes clicks on it and on clearNotifications to the drawer
 * methods of the same names. Both lookups throw when the id is missing.
 */
package com.lanvatra.computerfeelui.controller.notificationDrawer;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class NotificationDrawer_ViewBinding implements Unbinder {
    public NotificationDrawer_ViewBinding(NotificationDrawer target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.enableNotificationsBtn, "field 'enableNotificationsBtn' and method 'enableNotificationsBtn'");
        target.enableNotificationsBtn = Utils.castView(view2, R.id.enableNotificationsBtn, "field 'enableNotificationsBtn'", Button.class);
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
        // after a handled click.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.enableNotificationsBtn();
            }
        });
        Utils.findRequiredView(view, R.id.clearNotifications, "method 'clearNotifications'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clearNotifications();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
