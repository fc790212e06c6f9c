/*
 * Builds and shows the context popups for an app in the start menu and carries out their actions.
 * The actions are uninstalling, hiding, pinning to the life-at-a-glance list, replacing one of
 * three taskbar pins, opening properties and creating a desktop shortcut. The context is cast
 * without checks: to BaseLauncher for most actions and to Activity for showing popups and
 * uninstalling. Popups are kept in fields so that dismissPopups can close whichever is showing as
 * part of most actions. The more-options popup can open the taskbar popup on top of itself, so the
 * two are tracked separately.
 */
package app.startmenu.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.controller.base.BaseLauncher;
import com.lanvatra.computerfeelui.controller.startMenu.LifeAtAGlanceView;
import com.lanvatra.computerfeelui.controller.startMenu.adapter.StartMenuAppsAdapter;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.model.AppInfo;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.LauncherStorage;
import app.util.StringListType;

import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.Objects;

public class AppMoreOptionsMenu {
    public Context context;
    public PopupWindow moreOptionsPopup;
    public PopupWindow popupWindow;
    public PopupWindow taskbarOptionsPopup;

    public AppMoreOptionsMenu(Context context) {
        this.context = context;
    }

    /**
     * Places the popup right of the item when the space after the item's right edge is at least
     * the item's width, otherwise left of it. Example with screen 1080 and width 300: x 400 leaves
     * 380, so the popup goes at 400+300-200 = 500. x 800 leaves -20, so it goes at 800-300 = 500.
     */
    public void showMoreOptions(View itemView, float itemViewXPos, AppItem item, View v, float yPos, View view) {
        int screenWidth = AppUtils.getScreenWidth();
        int width = itemView.getWidth();

        if ((screenWidth - (width + itemViewXPos)) >= width) {
            buildMoreOptionsPopup(item, v, (width + itemViewXPos) - 200, yPos, width);
        } else {
            buildMoreOptionsPopup(item, v, itemViewXPos - width, yPos, width);
        }
    }

    /**
     * Closes popups and hides the start menu first, then hands the item's label to
     * AppUtils.uninstallApp with the context as its Activity.
     */
    public void uninstallApp(AppItem item, View view) {
        dismissPopups();
        ((BaseLauncher) context).hideStartMenu();
        AppUtils.uninstallApp((Activity) context, item.label);
    }

    /**
     * Records the label as a JSON string list in the hidden_apps preferences. It then removes the
     * app from the start menu's current adapter, its cached full list and the life-at-a-glance
     * adapter. Preferences are written even when the context is not a BaseLauncher; in that case
     * no view is updated and no toast is shown.
     */
    public void hideApp(AppItem item, View view) {
        String itemToHide = item.label;

        boolean existsApps = false;
        int appExistIndex;

        SharedPreferences sharedPreferences = context.getSharedPreferences("hidden_apps", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String hiddenApps = sharedPreferences.getString("hiddenApps", "");

        // An absent or empty stored value starts a new list instead of being parsed. The label is
        // appended to whatever is stored.
        ArrayList<String> hiddenAppsArrayList = (hiddenApps.isEmpty()) ? new ArrayList<>() :
                gson.fromJson(hiddenApps, new StringListType().getType());

        hiddenAppsArrayList.add(itemToHide);
        SharedPreferences.Editor editor = context.getSharedPreferences("hidden_apps", Context.MODE_PRIVATE).edit();
        editor.putString("hiddenApps", gson.toJson(hiddenAppsArrayList));
        editor.apply();

        dismissPopups();

        appExistIndex = -1;
        if (this.context instanceof BaseLauncher) {
            StartMenuAppsAdapter startMenuAppsAdapter = ((BaseLauncher) this.context).startMenu.myAppsView.adapter;
            // The loop does not stop early, so with several case-insensitive matches the index
            // from the last match is the one kept and removed.
            for (app.data.AppItem appItem : startMenuAppsAdapter.apps) {
                if (appItem.label.equalsIgnoreCase(itemToHide)) {
                    existsApps = true;
                    appExistIndex = startMenuAppsAdapter.apps.indexOf(appItem);
                }
            }
            if (existsApps) {
                startMenuAppsAdapter.apps.remove(appExistIndex);
                startMenuAppsAdapter.notifyDataSetChanged();
            }
            // the full list (the cached one) loses the app too, so it stays hidden after a search
            ((BaseLauncher) this.context).startMenu.myAppsView.apps.removeIf(appItem -> appItem.label.equalsIgnoreCase(itemToHide));

            // The life-at-a-glance adapter is left untouched for this one label.
            if (!item.label.equalsIgnoreCase("com.google.android.apps.photos")) {
                ((BaseLauncher) this.context).startMenu.lAAGComponent.adapter.removeItem(item.label);
            }

            AppUtils.showToast(this.context, R.string.app_hidden_success);
        }
    }

    /**
     * Adds an entry keyed by the item's label, with its display name resolved through AppUtils.
     * The visible list is extended and scrolled to its last position only when LauncherStorage
     * reports the item was added and the host's lifeAtAGlanceView exists.
     */
    public void pinToLifeAtAGlance(AppItem appItem, View v) {
        String label = appItem.label;

        AppInfo item = new AppInfo(label, AppUtils.getAppLabel(context, label), false);
        boolean added = LauncherStorage.addLaagItem(context, item);
        dismissPopups();
        if (added) {
            LifeAtAGlanceView lifeAtAGlanceView = ((BaseLauncher) context).lifeAtAGlanceView;
            if (lifeAtAGlanceView != null) {
                lifeAtAGlanceView.adapter.addItem(item);
                Objects.requireNonNull(((BaseLauncher) context).lifeAtAGlanceView.recyclerView.getLayoutManager()).scrollToPosition(((BaseLauncher) context).lifeAtAGlanceView.adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Each of the three options overwrites pinned taskbar slot 0, 1 or 2 with this app's label. It
     * then closes popups, hides the start menu and reloads the taskbar's pinned apps so the change
     * shows at once.
     */
    public final void buildTaskbarOptionsPopup(AppItem appItem, View v, float xPos, float yPos, int width) {
        taskbarOptionsPopup = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.recentlyused_apps_pinto_taskbar_options_view, null);
        contentView.setMinimumWidth(width);
        taskbarOptionsPopup.setContentView(contentView);
        taskbarOptionsPopup.setFocusable(true);

        contentView.findViewById(R.id.optionShortcut1).setOnClickListener(v1 -> {
            LauncherStorage.replacePinnedApp(context, 0, appItem.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));
            dismissPopups();
            ((BaseLauncher) context).hideStartMenu();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        contentView.findViewById(R.id.optionShortcut2).setOnClickListener(v12 -> {
            LauncherStorage.replacePinnedApp(context, 1, appItem.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));
            dismissPopups();
            ((BaseLauncher) context).hideStartMenu();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        contentView.findViewById(R.id.optionShortcut3).setOnClickListener(v13 -> {
            LauncherStorage.replacePinnedApp(context, 2, appItem.label);
            AppUtils.showToast(context, context.getResources().getString(R.string.pinned_itm_changed));

            dismissPopups();
            ((BaseLauncher) context).hideStartMenu();
            ((BaseLauncher) context).taskbar.reloadPinnedApps();
        });

        // The popup animation style is applied only when animations are enabled in settings.
        if (AppSettings.getAnimation(context)) {
            taskbarOptionsPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((Activity) context, taskbarOptionsPopup, v, Gravity.NO_GRAVITY, (int) xPos, (int) yPos);
    }

    public final void buildMoreOptionsPopup(AppItem appItem, View v, float xPos, float yPos, int width) {
        moreOptionsPopup = new PopupWindow(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.apps_more_options_view, null);
        contentView.setMinimumWidth(width);

        moreOptionsPopup.setContentView(contentView);
        moreOptionsPopup.setFocusable(true);

        // Opens the taskbar slot popup beside this one, using the same right-or-left rule as
        // showMoreOptions but measured with this popup's laid-out width. This popup is not
        // dismissed here, so it stays open underneath.
        contentView.findViewById(R.id.optionPinToTaskbar).setOnClickListener(v1 -> {
            int screenWidth = (AppUtils.getScreenWidth());
            int width1 = contentView.getWidth();
            if ((screenWidth - (width1 + xPos)) >= width1) {
                buildTaskbarOptionsPopup(appItem, v, (width1 + xPos) - 200, yPos, width1);
            } else {
                buildTaskbarOptionsPopup(appItem, v, xPos - width1, yPos, width1);
            }
        });

        contentView.findViewById(R.id.optionProperties).setOnClickListener(v13 -> {
            dismissPopups();
            ((BaseLauncher) context).hideStartMenu();
            AppUtils.showAppProperties(context, appItem.label);
        });

        contentView.findViewById(R.id.optionCreateShortcut).setOnClickListener(v13 -> {
            // The shortcut gets its own new AppItem built from the item's label and package name.
            // The desktop is redrawn only when the host is LanvaTra.
            AppItem appItem2 = new AppItem(appItem.label, appItem.packageName);
            DesktopItem desktopItem = new DesktopItem(appItem.packageName, null, appItem2, null, false);
            LauncherStorage.addDesktopItem(context, desktopItem);
            dismissPopups();
            ((BaseLauncher) context).hideStartMenu();

            if (context instanceof LanvaTra) {
                ((LanvaTra) context).desktop.onOpen();
            }

            AppUtils.showToast(context, R.string.new_shortcut_added);
        });

        if (AppSettings.getAnimation(context)) {
            moreOptionsPopup.setAnimationStyle(R.style.PopupAnimationDefault);
        }
        AppUtils.showPopup((Activity) context, moreOptionsPopup, v, Gravity.NO_GRAVITY, (int) xPos, (int) yPos);
    }

    /**
     * Each popup is dismissed only if it exists and is showing, so calling this with none open
     * does nothing.
     */
    public final void dismissPopups() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        if (moreOptionsPopup != null) {
            if (moreOptionsPopup.isShowing()) {
                moreOptionsPopup.dismiss();
            }
        }

        if (taskbarOptionsPopup != null) {
            if (taskbarOptionsPopup.isShowing()) {
                taskbarOptionsPopup.dismiss();
            }
        }
    }
}
