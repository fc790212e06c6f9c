/*
 * Typed getters and setters for launcher-level values such as wallpaper, desktop capacity,
 * counters and dashboard cards. Most go through AppUtils with a fixed key and fallback, but the
 * update-check timestamp is read and written directly on the default SharedPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LauncherPreferences {

    public static String getWallpaperColor(Context context) {
        return AppUtils.getString(context, "wallpaper_color", "#212121");
    }

    public static int getDesktopMaxCountPortrait(Context context) {
        // 35 equals the default portrait grid of 7 rows by 5 columns; SettingsDialogHelper
        // rewrites this key when either dimension changes.
        return AppUtils.getInt(context, "desktop_max_count_portrait", 35);
    }

    public static long getAppUpdateCheckTs(Context context) {
        // -1 means no check time has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("app_update_check_ts", -1L);
    }

    public static int getLauncherOpenCount(Context context) {
        return AppUtils.getInt(context, "launcher_open_count", 0);
    }

    public static int getNotificationCounter(Context context) {
        // The key is the literal string getNotificationCounter, so any writer must use that same
        // string.
        return AppUtils.getInt(context, "getNotificationCounter", 0);
    }

    public static String getWallpaperPath(Context context) {
        return AppUtils.getString(context, "wallpaper_path", "default");
    }

    public static boolean getDashboardCard(Context context) {
        return AppUtils.getBoolean(context, "dashboard_card", true);
    }

    public static boolean getMemoCard(Context context) {
        return AppUtils.getBoolean(context, "memo_card", true);
    }

    public static void setAppUpdateCheckTs(Context context, long timestamp) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putLong("app_update_check_ts", timestamp);
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate getAppUpdateCheckTs already sees the new value.
        edit.apply();
    }

    public static void setMemoCard(Context context, boolean shown) {
        AppUtils.setBoolean(context, "memo_card", shown);
    }

    public static void setDashboardCard(Context context, boolean shown) {
        AppUtils.setBoolean(context, "dashboard_card", shown);
    }
}
