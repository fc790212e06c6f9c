/*
 * Hosts a desktop-style launcher shell: a taskbar with a start button, a start menu, notification
 * and recent-apps drawers inside a DrawerLayout, a calendar panel and a quick-settings popup.
 * onCreate picks the theme from AppSettings, inflates base_launcher, stores the shared views in
 * public fields, and wires click listeners that toggle each panel. The setContentView overrides
 * add layouts into the contentContainer frame instead of replacing the window, so they only work
 * once onCreate has looked that frame up. Back presses close one open panel at a time in a fixed
 * order, and onResume reapplies the system bar flags and refreshes the notification drawer.
 */
package com.lanvatra.computerfeelui.controller.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.launcher.handlers.WidgetActions;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.calender.CalendarUI;
import com.lanvatra.computerfeelui.controller.notificationDrawer.NotificationDrawer;
import com.lanvatra.computerfeelui.controller.recentDrawer.RAppsDrawer;
import com.lanvatra.computerfeelui.controller.startMenu.LifeAtAGlanceView;
import com.lanvatra.computerfeelui.controller.startMenu.StartMenu;
import com.lanvatra.computerfeelui.controller.startMenu.StartmenuShortcutsView;
import com.lanvatra.computerfeelui.controller.startMenu.StartmenuShortcutsViewTitle;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.LAAGAppsAdapter;
import com.lanvatra.computerfeelui.controller.taskbar.Taskbar;
import com.lanvatra.computerfeelui.controller.taskbar.adapter.MoreShortcutsAdapter;
import com.lanvatra.computerfeelui.receivers.ApplicationUninstalledReceiver;
import com.lanvatra.computerfeelui.receivers.NewApplicationInstalledReceiver;
import com.lanvatra.computerfeelui.ui.prefViews.SettingsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.drawer.DrawerOpenListener;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.AnalyticsManager;
import app.callbacks.TextCallback;
import app.receivers.BatteryReceiver;
import app.receivers.NotificationReceiver;
import app.pinned.PinnedItem;

import java.util.ArrayList;
import java.util.Objects;

/**
 * TextCallback is implemented so the AnalyticsManager singleton, which gets this activity as its
 * callback in onCreate, can pass text to onText.
 */
public class BaseLauncher extends AppCompatActivity implements TextCallback {
    /**
     * These public fields stay null until onCreate fills them from the layout or builds them
     * there; the receiver fields are not assigned by any code shown here.
     */
    public BatteryReceiver batteryReceiver;
    public ApplicationUninstalledReceiver uninstalledReceiver;
    public NotificationReceiver notificationReceiver;
    public NewApplicationInstalledReceiver installedReceiver;
    /**
     * Built once in onCreate with six fixed entries and reused by the more-shortcuts button, which
     * shows or dismisses it.
     */
    public PopupWindow moreShortcutsPopup;
    public RAppsDrawer recentAppsDrawer;
    public NotificationDrawer notificationDrawer;
    public DrawerLayout drawerLayout;
    public FrameLayout contentContainer;
    public Taskbar taskbar;
    public CalendarUI calendarView;
    public StartMenu startMenu;
    public FirebaseAnalytics analytics;
    public MoreShortcutsAdapter moreShortcutsAdapter;
    public LifeAtAGlanceView lifeAtAGlanceView;
    public StartmenuShortcutsView startMenuShortcutsView;
    public StartmenuShortcutsViewTitle startMenuTitle;

    /**
     * Delegates to the static form so this activity and other screens apply exactly the same flag
     * rules.
     */
    public void updateSystemUiVisibility() {
        updateSystemUiVisibility(this);
    }

    /**
     * The same rule for any activity (the settings screen too).
     */
    public static void updateSystemUiVisibility(android.app.Activity activity) {
        // With the navigation bar shown, only the status bar is toggled (FULLSCREEN or VISIBLE).
        // With it hidden, IMMERSIVE and HIDE_NAVIGATION are always set and FULLSCREEN is added
        // when the status bar is hidden too. For example, navigation hidden and status shown gives
        // IMMERSIVE | HIDE_NAVIGATION.
        if (AppSettings.getNavigationBarShown(activity)) {
            activity.getWindow().getDecorView().setSystemUiVisibility(!AppSettings.getStatusBarShown(activity) ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(!AppSettings.getStatusBarShown(activity) ? View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void applyNotificationDrawerColor() {
        // Color.parseColor throws IllegalArgumentException if the stored setting is not a colour
        // string it can parse, which would abort onCreate.
        findViewById(R.id.notificationDrawerNavigation).setBackgroundColor(Color.parseColor(AppSettings.getNotifDrawerBackground(this)));
    }
    public void applyRecentAppsDrawerColor() {
        // Reads the same background setting as the notification drawer, so both drawers get one
        // colour.
        findViewById(R.id.recentlyUsedAppsDrawerNavigation).setBackgroundColor(Color.parseColor(AppSettings.getNotifDrawerBackground(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and night mode are chosen before super.onCreate and the layout inflation, so
        // every inflated view resolves its attributes against the chosen theme.
        if (AppSettings.getNorleZoDarkTheme(this)) {
            setTheme(R.style.AppThemeDark_NoActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            setTheme(R.style.AppThemeLight_NoActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        // Calls the superclass form on purpose: the override below only adds into
        // contentContainer, which is still null at this point, so it would do nothing.
        super.setContentView(R.layout.base_launcher);
        // Every later setContentView call from a subclass depends on this field being set here.
        contentContainer = findViewById(R.id.viewContainer);
        drawerLayout = findViewById(R.id.drawerRootView);
        recentAppsDrawer = findViewById(R.id.rAppsDrawer);
        notificationDrawer = findViewById(R.id.notificationComponent);
        taskbar = findViewById(R.id.taskbarComponent);
        calendarView = findViewById(R.id.calenderUI);
        startMenu = findViewById(R.id.startMenuContainer);
        startMenuShortcutsView = findViewById(R.id.shortcutsComponent);
        startMenuTitle = findViewById(R.id.shortcutsTitlesComponent);
        taskbar = findViewById(R.id.taskbarComponent);

        // The analytics instance is used by the start-menu and calendar listeners to log events,
        // so it must exist before they can fire.
        analytics = FirebaseAnalytics.getInstance(this);
        AnalyticsManager.getInstance().callback = this;

        // The listener is handed this activity so it can react to drawer open events using the
        // fields set up here.
        drawerLayout.addDrawerListener(new DrawerOpenListener(this));

        applyNotificationDrawerColor();
        applyRecentAppsDrawerColor();

        startMenu = findViewById(R.id.startMenuContainer);
        lifeAtAGlanceView = findViewById(R.id.LAAGComponent);
        // Needs calendarView, which is assigned above; calling it earlier would throw
        // NullPointerException.
        applyCalendarColor();

        //region More Shortcuts Popup
        final View popupView = LayoutInflater.from(this).inflate(R.layout.more_shortcuts_view, null);
        // The fourth argument makes the popup focusable, so it takes key input while shown.
        moreShortcutsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setBackgroundColor(Color.parseColor(AppSettings.getNotifDrawerBackground(this)));
        RecyclerView moreShortcutsGrid = moreShortcutsPopup.getContentView().findViewById(R.id.moreShortcutsGV);
        // Double-brace initialisation builds an anonymous ArrayList subclass holding six fixed
        // tiles, each with the action type "launchAction" and a null last argument.
        moreShortcutsAdapter = new MoreShortcutsAdapter(moreShortcutsPopup, this, new ArrayList<PinnedItem>() {{
            add(new PinnedItem(R.drawable.network, "Network", "launchAction", null));
            add(new PinnedItem(R.drawable.wifi, "WiFi", "launchAction", null));
            add(new PinnedItem(R.drawable.bluetooth, "Bluetooth", "launchAction", null));
            add(new PinnedItem(R.drawable.battery, "Battery", "launchAction", null));
            add(new PinnedItem(R.drawable.sound, "Sound", "launchAction", null));
            add(new PinnedItem(R.drawable.hotspot, "Hotspot", "launchAction", null));
        }});
        moreShortcutsGrid.setAdapter(moreShortcutsAdapter);
        // Outside touches are not passed to the popup as touch events; the more-shortcuts button
        // dismisses it.
        moreShortcutsPopup.setOutsideTouchable(false);
        //endregion
        findViewById(R.id.startBtn).setOnClickListener(v -> {
            // The start button toggles: a visible start menu is hidden, otherwise the open path
            // below runs.
            AppUtils.animateClick(findViewById(R.id.startBtn));

            if (startMenu != null && startMenu.getVisibility() == View.VISIBLE) {
                hideStartMenu();
            } else {
                // The open count is stored through AppUtils and incremented before it is read, so
                // the rate dialog appears on the 7th, 14th, 21st opening; the first opening gives
                // 1 % 7 = 1 and shows nothing.
                AppUtils.setInt(BaseLauncher.this, "startMenuOpened", AppUtils.getInt(BaseLauncher.this, "startMenuOpened", 0) + 1);
                boolean showRate = AppUtils.getInt(BaseLauncher.this, "startMenuOpened", 0) % 7 == 0;
                if (showRate) AppUtils.showRateDialog(this);
                Bundle params = new Bundle();
                analytics.logEvent("start_menu_shown", params);

                {
                    startMenuTitle.setVisibility(View.GONE);
                    // A touch on the start-menu container itself, one that none of its children
                    // consumed, hides the menu; returning true consumes the event so it goes no
                    // further.
                    startMenu.setOnTouchListener((v1, event) -> {
                        if (startMenu.getVisibility() == View.VISIBLE) {
                            hideStartMenu();
                        }
                        return true;
                    });
                    // A true setting maps to applyNormalLayout and false to applyExpandedLayout.
                    if (AppSettings.getStartMenuFullscreenWidth(getApplicationContext())) {
                        startMenu.applyNormalLayout();
                    } else {
                        startMenu.applyExpandedLayout();
                    }
                    // The "default" style shows the list and gives the toggle icon a transparent
                    // tint; any other value shows the grid and tints the icon green, so the tint
                    // reflects the current mode.
                    if (AppSettings.getStartMenuAppDrawerStyle(this).equals("default")) {
                        startMenu.showMyAppsList();
                        ((ImageView) findViewById(R.id.toggleAppsView)).setColorFilter(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
                    } else {
                        startMenu.showGridAppsLayout();
                        ((ImageView) findViewById(R.id.toggleAppsView)).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.md_green_700));
                    }


                    {
                        // If the app list has already loaded into AnalyticsManager, the loading
                        // spinner is hidden so it does not stay over a filled list.
                        if (AnalyticsManager.getInstance().appItems != null) {
                            if (startMenu.myAppsView.progressbar.getVisibility() == View.VISIBLE) {
                                startMenu.myAppsView.progressbar.setVisibility(View.GONE);
                            }
                        }
                    }


                    findViewById(R.id.startMenuContainer).setVisibility(View.VISIBLE);
                    startMenu.setBackgroundColor(Color.parseColor(AppSettings.getStartMenuBackground(getApplicationContext())));
                    startMenu.setVisibility(View.VISIBLE);
                }


                // Restores the scroll position that hideStartMenu saved in counter, reattaches the
                // adapter, and plays the slide-from-bottom layout animation on both the apps list
                // and the life-at-a-glance list.
                try {
                    startMenu.myAppsView.startMenuAppsRecyclerView.getLayoutManager().scrollToPosition(startMenu.myAppsView.counter);
                    startMenu.myAppsView.startMenuAppsRecyclerView.setAdapter(startMenu.myAppsView.adapter);
                    AppUtils.runLayoutAnimation(startMenu.myAppsView.startMenuAppsRecyclerView, R.anim.layout_animation_slide_from_bottom);
                    AppUtils.runLayoutAnimation(lifeAtAGlanceView.recyclerView, R.anim.layout_animation_slide_from_bottom);
                } catch (Exception e) {
                    if (startMenu.myAppsView.startMenuAppsRecyclerView != null) {
                        Objects.requireNonNull(startMenu.myAppsView.startMenuAppsRecyclerView.getLayoutManager()).scrollToPosition(startMenu.myAppsView.counter);
                        startMenu.myAppsView.startMenuAppsRecyclerView.setAdapter(startMenu.myAppsView.adapter);
                        AppUtils.runLayoutAnimation(startMenu.myAppsView.startMenuAppsRecyclerView, R.anim.layout_animation_slide_from_bottom);
                        AppUtils.runLayoutAnimation(lifeAtAGlanceView.recyclerView, R.anim.layout_animation_slide_from_bottom);
                    }
                }
            }
        });
        // A long press opens SettingsActivity instead of toggling the start menu.
        findViewById(R.id.startBtn).setOnLongClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            return false;
        });

        // Toggles the quick-settings popup: a showing popup is dismissed, otherwise it is shown at
        // the button's on-screen x and at its y minus the pixel value AppUtils.dpToPx(65) returns,
        // with the taskbar as anchor and gravity 0.
        findViewById(R.id.moreShortcuts).setOnClickListener(v -> {
            if (moreShortcutsPopup != null && moreShortcutsPopup.isShowing()) {
                if (moreShortcutsPopup != null) moreShortcutsPopup.dismiss();
            } else {
                if (moreShortcutsPopup != null) {
                    int[] location = new int[2];
                    findViewById(R.id.moreShortcuts).getLocationOnScreen(location);

                    int x = location[0];
                    int y = location[1];
                    //noinspection SuspiciousNameCombination
                    AppUtils.showPopup(BaseLauncher.this, moreShortcutsPopup, findViewById(R.id.taskbarComponent), 0, x, y - AppUtils.dpToPx(65));
                }
            }
        });

        findViewById(R.id.notificationBtn).setOnClickListener(v -> {
            AppUtils.animateClick(findViewById(R.id.notificationBtn));
            // The notification button toggles the END drawer, which holds the notification drawer.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                openEndDrawer();
            }
        });
        // Toggles the calendar. On open it slides up from its own height to 0 over 500 ms, and
        // fillAfter keeps it at the end position. getHeight() is 0 while the view has never been
        // laid out, in which case there is no visible slide.
        findViewById(R.id.timeDateLayout).setOnClickListener(v -> {
            if (calendarView.getVisibility() == View.VISIBLE) {
                hideCalendar();
            } else {
                Bundle params = new Bundle();
                analytics.logEvent("calender_shown", params);
                calendarView.setVisibility(View.VISIBLE);
                TranslateAnimation animation1 = new TranslateAnimation(0.0f, 0.0f, calendarView.getHeight(), 0.0f);
                animation1.setDuration(500);
                animation1.setFillAfter(true);
                calendarView.startAnimation(animation1);
            }

        });

    }

    /**
     * Gives other components a way to query and open the END drawer without reaching into
     * drawerLayout.
     */
    public boolean isEndDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.END);
    }

    public void openEndDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Slides the calendar down by its height over 500 ms, then in onAnimationEnd sets it GONE and
     * resets it to today. The listener is attached after startAnimation, which still works because
     * the animation's callbacks fire on later frames.
     */
    public void hideCalendar() {
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, calendarView.getHeight());
        animation2.setDuration(500);
        // fillAfter is false so the view is not left offset once the slide ends; visibility GONE
        // hides it at that point anyway.
        animation2.setFillAfter(false);
        calendarView.startAnimation(animation2);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calendarView.setVisibility(View.GONE);
                if (calendarView != null) {
                    calendarView.resetToToday();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onText(String url) {
        // Text delivered through the callback is passed to WidgetActions.searchWeb to run as a web
        // search.
        WidgetActions.searchWeb(this, url);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Does nothing when both bars are set to show. Otherwise there are three cases: only the
     * navigation bar hidden, only the status bar hidden, or both hidden. For example, status shown
     * and navigation hidden gives LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | IMMERSIVE |
     * HIDE_NAVIGATION. The JELLY_BEAN checks guard the layout flags, which Android added at that
     * API level.
     */
    public void fullScreenImmersive(View v) {
        if (!(AppSettings.getNavigationBarShown(BaseLauncher.this) && AppSettings.getStatusBarShown(BaseLauncher.this))) {
            if (AppSettings.getStatusBarShown(BaseLauncher.this)) {
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } else if (AppSettings.getNavigationBarShown(BaseLauncher.this)) {
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    v.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

            } else {
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    v.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The result of handleBackPress is ignored and super.onBackPressed is never called, so a
        // back press never finishes this activity.
        handleBackPress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so bar settings changed while the activity was in the
        // background take effect.
        updateSystemUiVisibility();

        {//notifi drawer
            // Each resume refreshes the enable button, registers the drawer's receiver, rebinds
            // the tiles and shows the demo notification.
            if (notificationDrawer != null) {
                notificationDrawer.updateEnableButton();
                notificationDrawer.registerReceiver();
                notificationDrawer.tilesAdapter.notifyDataSetChanged();
                notificationDrawer.showDemoNotification(BaseLauncher.this);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts are added into contentContainer rather than replacing the window
        // content. Before onCreate sets the container, the call silently does nothing, and
        // repeated calls stack views on top of each other.
        if (contentContainer != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflating against the container with attachToRoot false resolves the root's layout
            // attributes, but addView then applies the MATCH_PARENT params built above instead.
            View v = inflater.inflate(layoutResID, contentContainer, false);
            contentContainer.addView(v,params);
        }

    }

    public void slideAndHideStartMenuTitle(View v) {
        // Slides the view left to minus its own width over 300 ms, keeping the end position, and
        // clears the title and shortcut backgrounds once the slide ends.
        TranslateAnimation animation = new TranslateAnimation(v.getX(), -v.getWidth(), 0.0f, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation1) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                startMenuTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                startMenuShortcutsView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {

            }
        });
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    public void slideAndShowStartMenuTitle(View v) {
        TranslateAnimation animation = new TranslateAnimation(-v.getWidth(), v.getX(), 0.0f, 0.0f);
        // The grey backgrounds are set before the slide-in starts from minus the view's width, so
        // the title appears with its background already drawn.
        startMenuTitle.setBackgroundColor(getResources().getColor(R.color.md_grey_900));
        startMenuShortcutsView.setBackgroundColor(getResources().getColor(R.color.md_grey_900));
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(View view) {
        if (contentContainer != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            contentContainer.addView(view,params);
        }
    }
    /**
     * Unlike the single-argument form, this keeps the caller's layout params.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentContainer != null) {
            contentContainer.addView(view,params);
        }
    }

    /**
     * Closes the START drawer only when it is open.
     */
    public void closeStartDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Slides the title away if it is showing, clears the backgrounds, and, if the menu is visible,
     * saves the scroll position, stops the life-at-a-glance cycling and hides the menu.
     */
    public void hideStartMenu() {
        if (startMenuTitle.getVisibility() == View.VISIBLE) {
            slideAndHideStartMenuTitle(startMenuTitle);
        }
        startMenuTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        startMenuShortcutsView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        {
            if (startMenu.getVisibility() == View.VISIBLE) {

                if (startMenu.myAppsView.startMenuAppsRecyclerView != null) {
                    try {
                        // Saves the first visible item into counter so the next opening can scroll
                        // back to it. GridLayoutManager extends LinearLayoutManager, so the first
                        // cast works for both the list and the grid layout.
                        startMenu.myAppsView.counter = ((LinearLayoutManager) Objects.requireNonNull(startMenu.myAppsView.startMenuAppsRecyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                    } catch (Exception ignored) {
                        startMenu.myAppsView.counter = ((GridLayoutManager) Objects.requireNonNull(startMenu.myAppsView.startMenuAppsRecyclerView.getLayoutManager())).findFirstVisibleItemPosition();
                    }
                    AppUtils.runLayoutAnimation(startMenu.myAppsView.startMenuAppsRecyclerView, R.anim.layout_animation_fall_down);
                }
                // Stop the pending "life at a glance" updates
                LAAGAppsAdapter laagAppsAdapter = lifeAtAGlanceView.adapter;
                // Cancels the adapter's pending runnable and resets currentIndex to 0, so the next
                // opening starts from the first item.
                Handler handler = laagAppsAdapter.handler;
                if (handler != null) {
                    handler.removeCallbacks(laagAppsAdapter.runnable);
                    laagAppsAdapter.currentIndex = 0;
                }
                startMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes only one thing per press, in this order: start menu, START drawer, END drawer,
     * calendar. Returns true if something was closed and false when nothing was open.
     */
    public boolean handleBackPress() {
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideStartMenu();
            return true;
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        } else if (calendarView.getVisibility() == View.VISIBLE) {
            hideCalendar();
            return true;
        }
        return false;
    }

    public void applyCalendarColor() {
        // The calendar uses the notification-drawer background setting, so it matches both drawers
        // and the popup.
        calendarView.setBackgroundColor(Color.parseColor(AppSettings.getNotifDrawerBackground(this)));
    }
}
