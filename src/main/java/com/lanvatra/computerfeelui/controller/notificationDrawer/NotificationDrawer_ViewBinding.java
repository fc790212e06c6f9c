package com.lanvatra.computerfeelui.controller.notificationDrawer;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.lanvatra.computerfeelui.R;

/**
 * Generated binding for the drawer. It sets the enable button field and wires both buttons to
 * drawer methods.
 */
public class NotificationDrawer_ViewBinding implements Unbinder {
    public NotificationDrawer_ViewBinding(NotificationDrawer target, View view) {
        // The same view is looked up twice: once as the click target and once cast to Button for
        // the field.
        View view2 = c_2.a(view, R.id.enableNotificationsBtn, "field 'enableNotificationsBtn' and method 'enableNotificationsBtn'");
        target.enableNotificationsBtn = c_2.a(view2, R.id.enableNotificationsBtn, "field 'enableNotificationsBtn'", Button.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View view2) {
                target.enableNotificationsBtn();
            }
        });
        c_2.a(view, R.id.clearNotifications, "method 'clearNotifications'").setOnClickListener(new b_2() {
            @Override
            public void a(View view2) {
                target.clearNotifications();
            }
        });
    }

    /**
     * unbind does nothing, so the listeners and field stay attached.
     */
    @Override
    public void unbind() {
    }
}
