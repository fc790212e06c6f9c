/*
 * Builds the taskbar as a horizontal bar inflated from a layout, with its child views filled in by
 * ButterKnife and then set up from stored settings: background color, button icons, a horizontal
 * list of pinned items, clock format, date text and battery percentage. The pinned list is loaded
 * from storage and trimmed of disabled default slots, both at construction and in
 * reloadPinnedApps. updateClock stamps lastUpdate and updateDate formats it, so updateClock must
 * run first. A click on the recent button is routed by the binding class to toggleRecentHWButton,
 * which gates a hardware-recents service behind the pro and accessibility checks.
 */
package com.lanvatra.computerfeelui.controller.taskbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.taskbar.adapter.PinnedAppsAdapter;
import com.lanvatra.computerfeelui.services.RecentHWSimulatorService;

import app.desktop.touch.RecyclerTouchListener;
import taskbar.ui.TaskbarItemListener;
import app.pinned.PinnedItem;
import app.util.AppSettings;
import app.util.LauncherStorage;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Taskbar extends LinearLayout {
    public ImageView startMenuBtn;
    public ImageView recentBtn;
    public ImageView moreShortcuts;
    public TextView batteryStatus;
    public ImageView notificationBtn;
    public TextClock textClock;
    public TextView dateLabel;
    public RecyclerView pinnedAppsRV;
    public ArrayList<PinnedItem> pinnedApps;
    public Context context;
    public PinnedAppsAdapter pinnedAppsAdapter;
    public Date lastUpdate;

    public Taskbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.taskbar_view, this);
        // Must come after inflate so the child views exist; it assigns the public view fields and
        // the recent-button click listener.
        ButterKnife.bind(this, this);
        // Assigned before applyBarColor and updateRecentButton, which both read this.context.
        this.context = context;
        setOrientation(HORIZONTAL);
        applyBarColor();
        AppUtils.loadImage(this.context, R.drawable.start_icon, startMenuBtn);
        updateRecentButton();
        AppUtils.loadImage(this.context, R.drawable.ic_arrow_drop_up_white_24dp, moreShortcuts);
        AppUtils.loadImage(this.context, R.drawable.action_center, notificationBtn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        pinnedAppsRV.setLayoutManager(linearLayoutManager);
        // The removals below assume the stored list holds at least as many entries as the highest
        // disabled slot number; for example, slot 3 disabled needs three or more items.
        pinnedApps = LauncherStorage.loadPinnedApps(this.context);
        // drop disabled default slots, highest index first so the lower indices stay valid
        if (!AppSettings.getPinnedItem3Enabled(this.context)) {
            // Example: stored [A,B,C,D] with slots 1 and 3 disabled gives remove(2) to [A,B,D],
            // then remove(0) to [B,D].
            pinnedApps.remove(2);
        }
        if (!AppSettings.getPinnedItem2Enabled(this.context)) {
            pinnedApps.remove(1);
        }
        if (!AppSettings.getPinnedItem1Enabled(this.context)) {
            pinnedApps.remove(0);
        }
        pinnedAppsAdapter = new PinnedAppsAdapter(this.context, pinnedApps);
        pinnedAppsRV.setAdapter(pinnedAppsAdapter);
        // The listener is attached to the RecyclerView rather than the adapter, so it still works
        // after reloadPinnedApps swaps adapters.
        pinnedAppsRV.addOnItemTouchListener(new RecyclerTouchListener(this.context, pinnedAppsRV, new TaskbarItemListener(this)));
        // Runs before updateDate because updateDate formats lastUpdate, which is null until
        // updateClock sets it.
        updateClock();
        updateDate();
        batteryStatus.setText(AppUtils.getBatteryLevel(this.context) + "%");
    }

    public void applyBarColor() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a parseable
        // color.
        setBackgroundColor(Color.parseColor(AppSettings.getTaskbarBackground(context)));
    }

    public void updateRecentButton() {
        // If the recents-support flag is false the button is always shown; if true, it is shown
        // only when the recent-widget setting is on.
        if (AppSettings.isRecentsSupported(context)) {
            if (AppSettings.getAppsRecentWidgetEnabled(context)) {
                AppUtils.loadImage(context, R.drawable.ic_crop_16_9_white_24dp, recentBtn);
                recentBtn.setVisibility(VISIBLE);
            } else recentBtn.setVisibility(GONE);
        } else {
            AppUtils.loadImage(context, R.drawable.ic_crop_16_9_white_24dp, recentBtn);
            recentBtn.setVisibility(VISIBLE);
        }
    }

    public void reloadPinnedApps() {
        // Repeats the constructor's slot filtering, then installs a fresh adapter instead of
        // notifying the old one.
        pinnedApps = LauncherStorage.loadPinnedApps(context);
        if (!AppSettings.getPinnedItem3Enabled(context)) {
            pinnedApps.remove(2);
        }
        if (!AppSettings.getPinnedItem2Enabled(context)) {
            pinnedApps.remove(1);
        }
        if (!AppSettings.getPinnedItem1Enabled(context)) {
            pinnedApps.remove(0);
        }
        pinnedAppsAdapter = new PinnedAppsAdapter(context, pinnedApps);
        pinnedAppsRV.setAdapter(pinnedAppsAdapter);
    }

    public void updateDate() {
        // The pattern comes from settings; SimpleDateFormat throws IllegalArgumentException on an
        // invalid one.
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppSettings.getDateFormat(context),
                Locale.getDefault());
        dateLabel.setText(dateFormat.format(lastUpdate));
    }

    public void updateClock() {
        // Both the 12-hour and 24-hour formats get the same pattern, so TextClock shows the chosen
        // style whatever the system 24-hour setting is.
        if (AppSettings.getTime24Hrs(context)) {
            textClock.setFormat12Hour("HH:mm");
            textClock.setFormat24Hour("HH:mm");
        } else {
            textClock.setFormat24Hour("hh:mm a");
            textClock.setFormat12Hour("hh:mm a");
        }
        // Marks the moment that updateDate will display.
        lastUpdate = new Date();
    }

    public void toggleRecentHWButton() {
        Context context = this.context;
        View recentBtn = findViewById(R.id.recentBtn);
        if (AppSettings.isProVersion(context)) {
            // Without recents support, a message is shown and nothing else happens.
            if (!AppSettings.isRecentsSupported(context)) {
                AppUtils.showRecentsUnsupported(context);
                return;
            }
            if (AppUtils.isAccessibilityServiceEnabled(context)) {
                if (AppSettings.isRecentsSupported(context)) {
                    AppUtils.playClickFeedback(recentBtn);
                    Intent startHWRecentService = new Intent(context, RecentHWSimulatorService.class);
                    // The service receives the extra "control" set to 0.
                    startHWRecentService.putExtra("control", 0);
                    context.startService(startHWRecentService);
                }
            } else {
                // The cast below requires the context to be an Activity; the settings result comes
                // back to that activity with request code 8734.
                AppUtils.showToast(context, R.string.find_cfui_and_turn_on);
                ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                        8734);
            }
        } else {
            AppUtils.requestProVersion(context);
        }
    }
}
