/*
 * Shows the recently used apps in a grid. refreshRecentApps loads them from LauncherStorage,
 * filters and sorts them, and hands the result to a new RecentAppsAdapter. It then shows or hides
 * the empty message. Taps and long presses pass through a RecyclerTouchListener wired to a
 * RecentAppsClickListener, which receives this drawer.
 */
package com.lanvatra.computerfeelui.controller.recentDrawer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.computerfeelui.R;

import app.desktop.touch.RecyclerTouchListener;
import app.recent.menu.RecentApp;
import app.recent.menu.RecentAppsClickListener;
import app.recent.menu.RecentAppsMenu;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UseCountComparator;
import app.util.LauncherStorage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Recently used apps drawer (start drawer): the apps launched from the launcher, most used first,
 * without the excluded ones. A tap launches, a long press shows the options (RecentAppsMenu).
 */
public class RAppsDrawer extends LinearLayout {

    public Context context;
    public ArrayList<RecentApp> recentApps = new ArrayList<>();
    public RecentAppsMenu recentAppsMenu;
    public RecyclerView recentAppsView;
    public TextView emptyView;

    public RAppsDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.recent_apps_drawer, this);
        // The colour is stored in settings as a string; Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        setBackgroundColor(Color.parseColor(AppSettings.getNotifDrawerBackground(context)));
        recentAppsView = findViewById(R.id.recentAppsView);
        emptyView = findViewById(R.id.recentAppsEmpty);
        recentAppsMenu = new RecentAppsMenu(context);
        recentAppsView.addOnItemTouchListener(new RecyclerTouchListener(context, recentAppsView, new RecentAppsClickListener(this)));
        // The first load happens during construction, after every view has been looked up.
        refreshRecentApps();
    }

    /**
     * Reloads the list from storage: excluded apps are left out, the most used come first.
     */
    public void refreshRecentApps() {
        ArrayList<String> excludedApps = LauncherStorage.loadRecentlyUsedExcludedApps(context);
        // A new list is built on each call, so an adapter created earlier keeps the list it was
        // given.
        recentApps = new ArrayList<>();
        for (RecentApp recentApp : LauncherStorage.loadRecentApps(context)) {
            // Membership is tested by package name against the excluded list.
            if (!excludedApps.contains(recentApp.packageName)) {
                recentApps.add(recentApp);
            }
        }
        Collections.sort(recentApps, new UseCountComparator());

        int spanCount = AppUtils.isPortrait(context) ? AppSettings.getRecentAppsSpanCountPortrait(context)
                : AppSettings.getRecentAppsSpanCountLandscape(context);
        // GridLayoutManager rejects a span count below 1, so a setting of 0 still gives one
        // column.
        recentAppsView.setLayoutManager(new GridLayoutManager(context, Math.max(1, spanCount)));
        recentAppsView.setAdapter(new RecentAppsAdapter(context, recentApps));
        // The message shows only when every stored app was excluded or none were stored.
        emptyView.setVisibility(recentApps.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
