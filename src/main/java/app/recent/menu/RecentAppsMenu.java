/*
 * Builds the cascading popup menus for an app in the recent apps drawer: a first menu, a
 * more-options submenu opened from it, and a taskbar slot submenu opened from that. Each popup is
 * kept in its own field, so dismissPopups can close whichever are open. Actions that change state
 * dismiss the popups and then update the affected launcher view. The context must be both an
 * Activity and a BaseLauncher, since the handlers cast it to each, and item.label is what they
 * pass to storage, uninstall and label lookups.
 */
package app.recent.menu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.startMenu.LifeAtAGlanceView;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.model.AppInfo;
import app.util.AnalyticsManager;
import app.util.AppSettings;
import app.util.LauncherStorage;
import app.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Handles the functionality for recent apps drawer
 */
public class RecentAppsMenu {

    //Variables
    public Context context;
    /**
     * Each show method replaces its field with a fresh popup, so only the latest popup of each
     * level is tracked.
     */
    public PopupWindow optionsPopup;
    public PopupWindow moreOptionsPopup;
    public PopupWindow taskbarPopup;

    //Constructor
    public RecentAppsMenu(Context context) {
        this.context = context;
    }

    /**
     * Shows the options for recent apps
     *
     * @param item target item
     * @param view target view
     * @param x    touch coordinate X
     * @param y    touch coordinate Y
     */
    public void showOptions(final AppItem item, final View view, final float x, final float y) {
        optionsPopup = new PopupWindow(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.recentlyused_apps_options_view, null);
        optionsPopup.setContentView(contentView);
        optionsPopup.setFocusable(true);

        //More option
        contentView.findViewById(R.id.optionMore).setOnClickListener(v -> {
            // The submenu opens to the right when the space past this menu is at least one menu
            // wide, and to the left otherwise; e.g. a screen width of 1080, x of 200 and width of
            // 300 leave 580, so it opens at 200 + 300 - 200 = 300.
            if (AppUtils.getScreenWidth() - (x + contentView.getWidth()) >= contentView.getWidth()) {
                showMoreOptions(item, view, x + contentView.getWidth() - 200, y, contentView.getWidth());
            } else {
                showMoreOptions(item, view, x - contentView.getWidth(), y, contentView.getWidth());
            }
        });

        //Pin to start menu
        contentView.findViewById(R.id.optionPinToStartMenu).setOnClickListener(v -> {
            AppInfo info = new AppInfo(item.label, AppUtils.getAppLabel(context, item.label), false);
            boolean success = LauncherStorage.addLaagItem(context, info);

            //Updating view
            dismissPopups();
            // Storage decides success; on failure the popups still close, but nothing is added to
            // the view, the drawer stays open and no toast is shown. The adapter update is skipped
            // while lifeAtAGlanceView is null.
            if (success) {
                LifeAtAGlanceView quickAppsLayout = ((BaseLauncher) context).lifeAtAGlanceView;
                if (quickAppsLayout != null) {
                    quickAppsLayout.adapter.addItem(info);
                }
                //Closing of menu
                ((BaseLauncher) context).closeStartDrawer();
                AppUtils.showToast(context, R.string.app_pinned_start_menu);
            }
        });

        //Uninstall app
        contentView.findViewById(R.id.optionUninstall).setOnClickListener(v -> {
            // The popups and the start drawer close before the hand-off to uninstallApp.
            dismissPopups();
            ((BaseLauncher) context).closeStartDrawer();
            AppUtils.uninstallApp((Activity) context, item.label);
        });

        //Remove from this list
        contentView.findViewById(R.id.optionRemoveFromThisList).setOnClickListener(v -> {
            // The stored recent list is changed before the drawer is asked to refresh.
            LauncherStorage.removeRecentApp(context, item.label);

            //Updating view
            dismissPopups();
            ((BaseLauncher) context).recentAppsDrawer.refreshRecentApps();
        });

        //Applying and shows options
        if (AppSettings.getAnimation(context))
            optionsPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        AppUtils.showPopup(((Activity) context), optionsPopup, view, 0, (int) x, (int) y);
    }

    /**
     * Shows the option for pin to taskbar
     *
     * @param info        target app
     * @param v           target view
     * @param x           touch coordinate X
     * @param y           touch coordinate Y
     * @param contentSize width of menu
     */
    public final void showTaskbarOptions(final AppItem info, final View v, float x, float y, int contentSize) {
        taskbarPopup = new PopupWindow(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.recentlyused_apps_pinto_taskbar_options_view, null);
        // Takes the width of the menu that opened it, passed in as contentSize, as its minimum
        // width.
        contentView.setMinimumWidth(contentSize);
        taskbarPopup.setContentView(contentView);
        taskbarPopup.setFocusable(true);

        //Pin to shortcut (items) 1
        contentView.findViewById(R.id.optionShortcut1).setOnClickListener(view -> {
            // Slots 0, 1 and 2 each replace the stored pinned app at that index, then the taskbar
            // reloads its pinned apps so the change shows at once.
            LauncherStorage.replacePinnedApp(context, 0, info.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));
            dismissPopups();
            ((BaseLauncher) context).closeStartDrawer();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        //Pin to shortcut (items) 2
        contentView.findViewById(R.id.optionShortcut2).setOnClickListener(view -> {
            LauncherStorage.replacePinnedApp(context, 1, info.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));
            dismissPopups();
            ((BaseLauncher) context).closeStartDrawer();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        //Pin to shortcut (items) 3
        contentView.findViewById(R.id.optionShortcut3).setOnClickListener(view -> {
            LauncherStorage.replacePinnedApp(context, 2, info.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));
            dismissPopups();
            ((BaseLauncher) context).closeStartDrawer();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        //Applying and shows pinned items
        if (AppSettings.getAnimation(context))
            taskbarPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        AppUtils.showPopup(((Activity) context), taskbarPopup, v, 0, (int) x, (int) y);
    }

    /**
     * Shows the more options for recent apps
     *
     * @param model       target app
     * @param v           target view
     * @param x           touch coordinate X
     * @param y           touch coordinate Y
     * @param contentSize width of menu
     */
    public final void showMoreOptions(final AppItem model, final View v, final float x, final float y, int contentSize) {
        moreOptionsPopup = new PopupWindow(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.recentlyused_apps_more_options_view, null);
        contentView.setMinimumWidth(contentSize);
        moreOptionsPopup.setContentView(contentView);
        moreOptionsPopup.setFocusable(true);

        //Pin to taskbar
        contentView.findViewById(R.id.optionPinToTaskbar).setOnClickListener(view -> {
            // Uses the same left-or-right placement rule as the first menu's more option, one
            // level deeper.
            if (AppUtils.getScreenWidth() - (x + contentView.getWidth()) >= contentView.getWidth()) {
                showTaskbarOptions(model, v, x + contentView.getWidth() - 200, y, contentView.getWidth());
            } else {
                showTaskbarOptions(model, v, x - contentView.getWidth(), y, contentView.getWidth());
            }
        });

        //View properties
        contentView.findViewById(R.id.optionProperties).setOnClickListener(view -> {
            // Viewing properties leaves the popups open.
            AppUtils.showAppProperties(context, model.label);
        });

        //Create shortcuts
        contentView.findViewById(R.id.optionCreateShortcut).setOnClickListener(view -> {
            // The desktop item is named with the resolved app label and carries the AppItem
            // itself.
            LauncherStorage.addDesktopItem(context, new DesktopItem(AppUtils.getAppLabel(context, model.label), null,
                    model, null, false));

            //Updating view
            dismissPopups();
            ((BaseLauncher) context).closeStartDrawer();
            // The callback is optional and is notified only when one has been registered.
            if (AnalyticsManager.getInstance().openCloseCallback != null)
                AnalyticsManager.getInstance().openCloseCallback.onOpen();
        });

        //Exclude app
        contentView.findViewById(R.id.optionExcludeApp).setOnClickListener(view -> {
            // The exclusion list is loaded, appended to and written back whole as JSON under the
            // recentlyUsedAppsExcludedApps key; apply updates the preferences in memory at once
            // and writes to disk in the background.
            ArrayList<String> excludedApps = LauncherStorage.loadRecentlyUsedExcludedApps(context);
            excludedApps.add(model.label);
            SharedPreferences.Editor editor = context.getSharedPreferences("recently_used_apps_excluded_apps", Context.MODE_PRIVATE).edit();
            editor.putString("recentlyUsedAppsExcludedApps", new Gson().toJson(excludedApps));
            editor.apply();
            // Besides being excluded, the app is removed from the stored recent list before the
            // drawer is refreshed.
            LauncherStorage.removeRecentApp(context, model.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.app_exc_from_rua));

            //Updating view
            dismissPopups();
            ((BaseLauncher) context).recentAppsDrawer.refreshRecentApps();
            AppUtils.showToast(context, R.string.added_to_recent_excluded_list);
        });

        //Applying and shows options
        if (AppSettings.getAnimation(context))
            moreOptionsPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        AppUtils.showPopup(((Activity) context), moreOptionsPopup, v, 0, (int) x, (int) y);
    }

    /**
     * Dismisses the options
     */
    public final void dismissPopups() {
        // Each popup exists only after its show method has run, hence the null checks; dismiss is
        // called only on popups that are still showing.
        if (optionsPopup != null && optionsPopup.isShowing())
            optionsPopup.dismiss();
        if (moreOptionsPopup != null && moreOptionsPopup.isShowing())
            moreOptionsPopup.dismiss();
        if (taskbarPopup != null && taskbarPopup.isShowing())
            taskbarPopup.dismiss();
    }
}
