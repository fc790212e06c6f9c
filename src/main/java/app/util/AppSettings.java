/*
 * Read-only accessors for the launcher's stored settings: each method hands a fixed key and a
 * fallback to AppUtils.getBoolean, getString or getInt and returns the stored value, or the
 * fallback when that key holds nothing. The class keeps no state of its own, so every call reads
 * again. Writers such as SettingsDialogHelper and the PinnedItem toggle listeners must use exactly
 * the same key strings. A mismatched key is never an error here; it only yields the default.
 */
package app.util;

import android.content.Context;

public class AppSettings {

    public static boolean getShowHiddenFiles(Context context) {
        return AppUtils.getBoolean(context, "show_hidden_files", false);
    }

    public static boolean getStartMenuLiveTiles(Context context) {
        return AppUtils.getBoolean(context, "start_menu_live_tiles", true);
    }

    public static boolean getNavigationBarShown(Context context) {
        return AppUtils.getBoolean(context, "navigationBarShown", true);
    }

    /**
     * The three pinnedItemNEnabled flags default to true, and PinnedItem1/2/3ToggleListener and
     * SettingsDialogHelper.setPinnedItemNEnabled write the same keys.
     */
    public static boolean getPinnedItem1Enabled(Context context) {
        return AppUtils.getBoolean(context, "pinnedItem1Enabled", true);
    }

    public static boolean getPinnedItem2Enabled(Context context) {
        return AppUtils.getBoolean(context, "pinnedItem2Enabled", true);
    }

    public static boolean getPinnedItem3Enabled(Context context) {
        return AppUtils.getBoolean(context, "pinnedItem3Enabled", true);
    }

    public static boolean getQuickAccessExpanded(Context context) {
        return AppUtils.getBoolean(context, "quickAccessExpanded", true);
    }

    public static boolean getQuickAccessShown(Context context) {
        return AppUtils.getBoolean(context, "quickAccessShown", true);
    }

    /**
     * SettingsDialogHelper.applyStartMenuFullscreen writes the height and width flags together
     * from two checkboxes; each defaults to true.
     */
    public static boolean getStartMenuFullscreenHeight(Context context) {
        return AppUtils.getBoolean(context, "start_menu_fullscreen_height", true);
    }

    public static boolean getStartMenuFullscreenWidth(Context context) {
        return AppUtils.getBoolean(context, "start_menu_fullscreen_width", true);
    }

    public static boolean getStatusBarShown(Context context) {
        return AppUtils.getBoolean(context, "statusBarShown", true);
    }

    /**
     * true selects list view and false grid view, matching the summaries applyListLayout shows.
     */
    public static boolean getPcListLayout(Context context) {
        return AppUtils.getBoolean(context, "pcListLayout", true);
    }

    public static boolean getThumbnailsShown(Context context) {
        return AppUtils.getBoolean(context, "thumbnails_shown", false);
    }

    /**
     * Defaults to 24-hour time; applyTwelveHourFormat stores false and applyTwentyFourHourFormat
     * stores true.
     */
    public static boolean getTime24Hrs(Context context) {
        return AppUtils.getBoolean(context, "time24hrs", true);
    }

    public static boolean getVibration(Context context) {
        return AppUtils.getBoolean(context, "vibration", true);
    }
    public static boolean getPlayClickSound(Context context) {
        return AppUtils.getBoolean(context, "play_click_sound", false);
    }

    /**
     * Shares the this_pc_un key with saveUsername and setNorleZoUsername.
     */
    public static String getNorleZoUsername(Context context) {
        return AppUtils.getString(context, "this_pc_un", "Username");
    }

    /**
     * The stored text serves as a date pattern; applyDateFormat stores a radio button's label
     * here, and the fallback is month, day, four-digit year.
     */
    public static String getDateFormat(Context context) {
        return AppUtils.getString(context, "dateFormat", "MM/dd/yyyy");
    }

    /**
     * Grid fallbacks are 5 rows by 7 columns in landscape and 7 rows by 5 columns in portrait, 35
     * cells either way, which matches the desktop_max_count_portrait fallback in
     * LauncherPreferences. SettingsDialogHelper recomputes the max count from the stored partner
     * value whenever rows or columns change.
     */
    public static int getDesktopRowsCountLandscape(Context context) {
        return AppUtils.getInt(context, "desktop_rows_count_landscape", 5);
    }

    public static int getDesktopRowsCountPortrait(Context context) {
        return AppUtils.getInt(context, "desktop_rows_count_portrait", 7);
    }

    public static int getDesktopSpanCountLandscape(Context context) {
        return AppUtils.getInt(context, "desktop_span_count_landscape", 7);
    }

    public static int getDesktopSpanCountPortrait(Context context) {
        return AppUtils.getInt(context, "desktop_span_count_portrait", 5);
    }

    /**
     * applyFmSpanCount stores a value from 1 to 5; until it has, 4 is returned.
     */
    public static int getFmSpanCount(Context context) {
        return AppUtils.getInt(context, "fm_span_count", 4);
    }

    public static int getQuickAccessPanelWidth(Context context) {
        return AppUtils.getInt(context, "quick_access_panel_width", 30);
    }

    /**
     * Colours are #AARRGGBB strings; this fallback is black with alpha 0x90, 144 of 255, so
     * roughly 56 percent opaque.
     */
    public static String getNotifDrawerBackground(Context context) {
        return AppUtils.getString(context, "BG_NOTIF_DRAWER", "#90000000");
    }

    /**
     * Fully opaque grey fallback; setTilesInNotifDrawerBackground overwrites it.
     */
    public static String getTilesInNotifDrawerBackground(Context context) {
        return AppUtils.getString(context, "BG_TILES_IN_NOTIF_DRAWER", "#ff5c5c5c");
    }

    /**
     * Recent-apps and start-menu app grids share the same fallbacks: 6 columns in landscape and 4
     * in portrait.
     */
    public static int getRecentAppsSpanCountLandscape(Context context) {
        return AppUtils.getInt(context, "recent_apps_span_count_landscape", 6);
    }

    public static int getRecentAppsSpanCountPortrait(Context context) {
        return AppUtils.getInt(context, "recent_apps_span_count_portrait", 4);
    }

    public static String getStartMenuAppDrawerStyle(Context context) {
        return AppUtils.getString(context, "start_menu_app_drawer_style", "default");
    }

    /**
     * Black with alpha 0xDD, 221 of 255, about 87 percent opaque, until setStartMenuBackground
     * stores another colour.
     */
    public static String getStartMenuBackground(Context context) {
        return AppUtils.getString(context, "BG_START_MENU","#DD000000");
    }

    public static int getStartMenuAppsSpanCountLandscape(Context context) {
        return AppUtils.getInt(context, "start_menu_apps_span_count_landscape", 6);
    }

    public static int getStartMenuAppsSpanCountPortrait(Context context) {
        return AppUtils.getInt(context, "start_menu_apps_span_count_portrait", 4);
    }

    /**
     * Opaque black by default; setTaskbarBackground stores the replacement.
     */
    public static String getTaskbarBackground(Context context) {
        return AppUtils.getString(context, "BG_TASKBAR", "#ff000000");
    }

    public static boolean getAnimation(Context context) {
        return AppUtils.getBoolean(context, "animation", true);
    }

    /**
     * Reads the recentAppsBtnShown key, not one named after this method, so any writer must use
     * that string.
     */
    public static boolean getAppsRecentWidgetEnabled(Context context) {
        return AppUtils.getBoolean(context, "recentAppsBtnShown", true);
    }

    public static boolean getNorleZoDarkTheme(Context context) {
        return AppUtils.getBoolean(context, "this_pc_dark_theme", false);
    }

    /**
     * With both delete defaults, a deletion asks first and is not permanent.
     */
    public static boolean getDeleteConfirmationShown(Context context) {
        return AppUtils.getBoolean(context, "delete_confirmation_shown", true);
    }

    public static boolean getDeletePermanently(Context context) {
        return AppUtils.getBoolean(context, "delete_permanently", false);
    }

    public static boolean getDesktopDoubleTapToSleep(Context context) {
        return AppUtils.getBoolean(context, "desktopDoubleTapToSleep", false);
    }

    public static boolean getDesktopIconsSortingNameOrderAZ(Context context) {
        return AppUtils.getBoolean(context, "desktopIconsSortingNameOrderAZ", true);
    }

    public static boolean getDesktopIconsCreatedOnNewAppInstalled(Context context) {
        return AppUtils.getBoolean(context, "desktopIconsCreatedOnNewAppInstalled", true);
    }

    public static boolean getDragging(Context context) {
        return AppUtils.getBoolean(context, "dragging", true);
    }

    /**
     * The Pref_desktop* keys are written by DesktopMenu; the defaults are the options it shows
     * when nothing is stored.
     */
    public static boolean getDesktopAutoArrange(Context context) {
        return AppUtils.getBoolean(context, "Pref_desktopAutoArrange", false);
    }

    public static boolean getDesktopIconsVisible(Context context) {
        return AppUtils.getBoolean(context, "Pref_desktopIconsVisible", true);
    }

    /**
     * One of "default", "right", "bottom" or "top".
     */
    public static String getDesktopArrangeStyle(Context context) {
        return AppUtils.getString(context, "Pref_desktopArrangeStyle", "default");
    }

    /**
     * One of "large", "medium" or "small".
     */
    public static String getDesktopIconSize(Context context) {
        return AppUtils.getString(context, "Pref_desktopIconSize", "medium");
    }

    /**
     * hasProVersion is written when the pro purchase is confirmed or restored.
     */
    public static boolean isProVersion(Context context) {
        return AppUtils.getBoolean(context, "hasProVersion", false);
    }

    /**
     * hasRecentHWBtnSim is written when the recent-button simulator purchase is confirmed or
     * restored.
     */
    public static boolean isRecentsSupported(Context context) {
        return AppUtils.getBoolean(context, "hasRecentHWBtnSim", false);
    }


    /**
     * Indexes 0, 1 and 2 read driveCName, driveDName and driveEName with their own fallbacks; any
     * other index, such as 3 or -1, returns the fixed C label without reading storage.
     */
    public static String getDriveName(Context context, int i) {
        switch (i) {
            case 0:
                return AppUtils.getString(context, "driveCName", "Local Disk (C:)");
            case 1:
                return AppUtils.getString(context, "driveDName", "Local Disk (D:)");
            case 2:
                return AppUtils.getString(context, "driveEName", "Local Disk (E:)");
            default:
                return "Local Disk (C:)";
        }
    }
}
