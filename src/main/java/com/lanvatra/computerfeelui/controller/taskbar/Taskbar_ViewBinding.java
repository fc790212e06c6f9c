/*
 * Does the ButterKnife binding for Taskbar: each required child view is found by id in the
 * inflated root, cast to the field's type and stored in the taskbar's public fields.
 * Utils.findRequiredView throws when an id is missing, using the quoted description in its
 * message. The recent button also gets a click listener that calls toggleRecentHWButton.
 */
package com.lanvatra.computerfeelui.controller.taskbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.computerfeelui.R;

public class Taskbar_ViewBinding implements Unbinder {
    public Taskbar_ViewBinding(final Taskbar taskbar, View view) {
        taskbar.startMenuBtn = Utils.findRequiredViewAsType(view, R.id.startBtn, "field 'startMenuBtn'", ImageView.class);
        View recentView = Utils.findRequiredView(view, R.id.recentBtn, "field 'recentBtn' and method 'toggleRecentHWButton'");
        taskbar.recentBtn = Utils.castView(recentView, R.id.recentBtn, "field 'recentBtn'", ImageView.class);
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a rapid double tap runs the toggle once.
        recentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                taskbar.toggleRecentHWButton();
            }
        });
        taskbar.moreShortcuts = Utils.findRequiredViewAsType(view, R.id.moreShortcuts, "field 'moreShortcuts'", ImageView.class);
        taskbar.batteryStatus = Utils.findRequiredViewAsType(view, R.id.batteryStatus, "field 'batteryStatus'", TextView.class);
        taskbar.notificationBtn = Utils.findRequiredViewAsType(view, R.id.notificationBtn, "field 'notificationBtn'", ImageView.class);
        taskbar.textClock = Utils.findRequiredViewAsType(view, R.id.textClock, "field 'textClock'", TextClock.class);
        taskbar.dateLabel = Utils.findRequiredViewAsType(view, R.id.dateLabel, "field 'dateLabel'", TextView.class);
        taskbar.pinnedAppsRV = Utils.findRequiredViewAsType(view, R.id.pinnedAppsRV, "field 'pinnedAppsRV'", RecyclerView.class);
    }

    /**
     * Does nothing, so the fields and the click listener stay attached after unbind.
     */
    @Override
    public void unbind() {}
}
