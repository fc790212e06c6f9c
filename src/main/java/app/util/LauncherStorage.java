/*
 * Stores the launcher's lists in SharedPreferences as Gson JSON strings, one key per list. The
 * lists are pinned taskbar apps, recent apps, desktop items, notification folders, quick-access
 * favourites, widget memos, laag items, recycle-bin mappings and recently-used exclusions. Each
 * list has a save and load pair. A load returns a fresh empty list when the key has never been
 * written, except pinned apps, which fall back to three built-in entries. The add, remove, replace
 * and rename helpers all load the whole list, change it in memory and save the whole list back.
 * Nothing is cached between calls, so each helper sees whatever the last save wrote.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvatra.computerfeelui.R;

import app.data.model.FileEntry;
import app.data.model.FolderNode;
import app.desktop.model.DesktopItem;
import app.data.AppItem;
import app.model.AppInfo;
import app.pinned.PinnedItem;
import app.recent.menu.RecentApp;
import app.storage.entries.NamedTimestamp;
import app.storage.model.FolderEntry;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherStorage {

    /**
     * Puts a launchable app into one taskbar slot. It works on the list that loadPinnedApps
     * returns, so a missing or malformed stored list is first replaced by the three defaults and
     * then saved with this one change.
     */
    public static void replacePinnedApp(Context context, int position, String packageName) {
        ArrayList<PinnedItem> pinnedApps = loadPinnedApps(context);

        // A position of -1 means no slot was chosen, and nothing is loaded back or saved. Any
        // other value must be 0 to 2, because ArrayList.remove throws for an index outside the
        // three-item list.
        if (position != -1) {
            pinnedApps.remove(position);
            // The new entry has a null icon, a label read through AppUtils.getAppLabel and the
            // action "launchApp". Remove followed by add at the same index keeps the other two
            // slots where they were.
            pinnedApps.add(position, new PinnedItem(null, AppUtils.getAppLabel(context, packageName), "launchApp", packageName));
            savePinnedApps(context, pinnedApps);
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at once and writes
     * to disk in the background, so a load straight after this call already sees the new list.
     */
    public static void saveLaagItems(Context context, ArrayList<AppInfo> laagItems) {
        SharedPreferences prefs = context.getSharedPreferences("laag_items", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(laagItems);
        editor.putString("laagItems", json);
        editor.apply();
    }

    public static ArrayList<AppInfo> loadLaagItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("laag_items", 0);
        Gson gson = new Gson();
        String json = prefs.getString("laagItems", "");

        // The empty-string default stands for "never saved" and gives an empty list rather than
        // going through Gson.
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<AppInfo>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    /**
     * Writes whatever list it is given, at any length. loadPinnedApps only accepts a stored list
     * of exactly three items.
     */
    public static void savePinnedApps(Context context, ArrayList<PinnedItem> pinnedApps) {
        SharedPreferences prefs = context.getSharedPreferences("taskbar_pinned_apps", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(pinnedApps);
        editor.putString("taskbarPinnedApps", json);
        editor.apply();
    }

    /**
     * Always yields a three-slot list for the taskbar, whether from storage or from the built-in
     * defaults.
     */
    public static ArrayList<PinnedItem> loadPinnedApps(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("taskbar_pinned_apps", 0);
        Gson gson = new Gson();

        String json = prefs.getString("taskbarPinnedApps", "");
        ArrayList<PinnedItem> pinnedApps = json.isEmpty() ? new ArrayList<>() : gson.fromJson(json, new TypeToken<ArrayList<PinnedItem>>() {
        }.getType());

        // A null result from Gson, an empty key or a stored list of any length other than 3 all
        // fall through to the defaults. For example, a saved list of 2 items is ignored as a
        // whole.
        if (pinnedApps != null && pinnedApps.size() == 3) {
            return pinnedApps;
        } else {
            // The defaults are built fresh on each call and are not written back. Storage stays as
            // it was until some helper saves the list.
            ArrayList<PinnedItem> defaultPinnedApps = new ArrayList<>();
            defaultPinnedApps.add(new PinnedItem(R.drawable.ic_pinned_call, "Phone", "defaultPinnedApps", "com.lanvatra.callIntent"));
            defaultPinnedApps.add(new PinnedItem(R.drawable.ic_pinned_messages, "Message", "defaultPinnedApps", "com.lanvatra.messageIntent"));
            defaultPinnedApps.add(new PinnedItem(R.drawable.ic_pinned_internet, "Internet", "defaultPinnedApps", "com.lanvatra.internetIntent"));
            return defaultPinnedApps;
        }
    }

    public static void saveRecentApps(Context context, ArrayList<RecentApp> recentApps) {
        SharedPreferences prefs = context.getSharedPreferences("recently_used_apps", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(recentApps);
        editor.putString("recentlyUsedApps", json);
        editor.apply();
    }

    public static ArrayList<RecentApp> loadRecentApps(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("recently_used_apps", 0);
        Gson gson = new Gson();
        String json = prefs.getString("recentlyUsedApps", "");
        if (json.isEmpty()) {
            return new ArrayList();
        } else {
            Type type = new TypeToken<ArrayList<RecentApp>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    public static ArrayList<NamedTimestamp> loadWidgetMemos(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString("widgetsMemoMapping", "");
        if (json.isEmpty()) {
            return new ArrayList();
        } else {
            Type type = new TypeToken<ArrayList<NamedTimestamp>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    /**
     * Restores one taskbar slot to its built-in entry. The three cases match, slot for slot, the
     * defaults built in loadPinnedApps.
     */
    public static void resetPinnedApp(Context context, int position) {
        ArrayList<PinnedItem> pinnedApps = loadPinnedApps(context);

        if (position != -1) {
            pinnedApps.remove(position);
            // Positions other than 0 to 2 cannot reach this switch, because the remove above
            // already throws for them on a three-item list.
            switch (position) {
                case 0:
                    pinnedApps.add(position, new PinnedItem(R.drawable.ic_pinned_call, "Phone", "defaultPinnedApps", "com.lanvatra.callIntent"));
                    break;
                case 1:
                    pinnedApps.add(position, new PinnedItem(R.drawable.ic_pinned_messages, "Message", "defaultPinnedApps", "com.lanvatra.messageIntent"));
                    break;
                case 2:
                    pinnedApps.add(position, new PinnedItem(R.drawable.ic_pinned_internet, "Internet", "defaultPinnedApps", "com.lanvatra.internetIntent"));
                    break;
            }

            savePinnedApps(context, pinnedApps);
        }
    }

    /**
     * Finds the first desktop item whose packageName matches, ignoring case, and blanks that slot
     * instead of deleting it. This keeps the items after it at the same indexes.
     */
    public static void clearDesktopShortcut(Context context, DesktopItem desktopItem) {
        ArrayList<DesktopItem> desktopItems = loadDesktopItems(context);
        int position = -1;
        Iterator<DesktopItem> iterator = desktopItems.iterator();
        while (iterator.hasNext()) {
            DesktopItem item = iterator.next();
            if (item.packageName.equalsIgnoreCase(desktopItem.packageName)) {
                position = desktopItems.indexOf(item);
                break;
            }
        }

        if (position != -1) {
            desktopItems.remove(position);
            // The blank item is built with an empty package name and true as its last argument.
            // addDesktopItem later takes over the first item whose isLocked is set.
            desktopItems.add(position, new DesktopItem("", null, null, null, true));
            AppUtils.showToast(context, context.getString(R.string.shortcut_removed));
        } else {
            AppUtils.showToast(context, context.getString(R.string.could_not_find_shortvut));
        }

        // The list is saved even when no match was found, which rewrites the stored JSON
        // unchanged.
        saveDesktopItems(context, desktopItems);
    }

    /**
     * Notifications are grouped as FolderNode entries, and the name of each node is what
     * removeNotification and removeNotificationEntry match on.
     */
    public static ArrayList<FolderNode> loadNotifications(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notification_items", 0);
        Gson gson = new Gson();
        String json = prefs.getString("notifications", "");
        if (json.isEmpty()) {
            return new ArrayList();
        } else {
            Type type = new TypeToken<ArrayList<FolderNode>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    public static ArrayList<String> loadQuickAccessFavs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("quick_access_fav", 0);
        Gson gson = new Gson();

        String json = prefs.getString("quickAccessFav", "");

        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    public static void saveNotifications(Context context, ArrayList<FolderNode> notifications) {
        SharedPreferences prefs = context.getSharedPreferences("notification_items", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(notifications);
        editor.putString("notifications", json);
        editor.apply();
    }

    /**
     * Widget memos and recycle-bin mappings live in the app's default preferences file, not in a
     * named file like the other lists.
     */
    public static void saveWidgetMemos(Context context, ArrayList<NamedTimestamp> widgetMemos) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(widgetMemos);
        editor.putString("widgetsMemoMapping", json);
        editor.apply();
    }

    public static void saveQuickAccessFavs(Context context, ArrayList<String> quickAccessFavs) {
        SharedPreferences prefs = context.getSharedPreferences("quick_access_fav", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quickAccessFavs);
        editor.putString("quickAccessFav", json);
        editor.apply();
    }

    /**
     * Removes only the first folder whose name matches, ignoring case. Storage is written only
     * when a folder was found.
     */
    public static void removeNotification(Context context, String folder) {
        ArrayList<FolderNode> notifications = loadNotifications(context);
        int position = -1;
        boolean folderFound = false;
        Iterator<FolderNode> iterator = notifications.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            FolderNode notification = iterator.next();
            if (notification.name.equalsIgnoreCase(folder)) {
                folderFound = true;
                position = notifications.indexOf(notification);
                break;
            }
        }

        if (folderFound) {
            notifications.remove(position);
            saveNotifications(context, notifications);
        }
    }

    /**
     * Refuses a duplicate by packageName, ignoring case. It returns false after showing a toast,
     * and returns true after appending and saving.
     */
    public static boolean addLaagItem(Context context, AppInfo appInfo) {
        ArrayList<AppInfo> existingItems = loadLaagItems(context);
        boolean exists = false;
        for (AppInfo item : existingItems) {
            if (item.packageName.equalsIgnoreCase(appInfo.packageName)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            existingItems.add(appInfo);
            saveLaagItems(context, existingItems);
            return true;
        } else {
            AppUtils.showToast(context, R.string.shortcut_exists);
            return false;
        }
    }

    /**
     * Matching here is exact and case-sensitive, unlike the desktop and laag lookups. Only the
     * first match is removed.
     */
    public static void removeRecentApp(Context context, String packageName) {
        ArrayList<RecentApp> recentApps = loadRecentApps(context);
        int position = -1;
        Iterator<RecentApp> iterator = recentApps.iterator();
        while (iterator.hasNext()) {
            RecentApp recentApp = iterator.next();
            if (recentApp.packageName.equals(packageName)) {
                position = recentApps.indexOf(recentApp);
                break;
            }
        }

        if (position != -1) {
            recentApps.remove(position);
        }

        // The list is saved whether or not an entry was removed.
        saveRecentApps(context, recentApps);
    }

    public static void saveDesktopItems(Context context, ArrayList<DesktopItem> desktopItems) {
        SharedPreferences prefs = context.getSharedPreferences("desktop_items", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(desktopItems);
        editor.putString("desktopItems", json);
        editor.apply();
    }

    /**
     * Reads the excluded-app list through StringListType, which fixes the target type to
     * ArrayList<String>. Nothing in this class writes this key.
     */
    public static ArrayList<String> loadRecentlyUsedExcludedApps(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("recently_used_apps_excluded_apps", 0);
        Gson gson = new Gson();
        String json = prefs.getString("recentlyUsedAppsExcludedApps", "");

        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new StringListType().getType();
            return gson.fromJson(json, type);
        }
    }

    public static ArrayList<DesktopItem> loadDesktopItems(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("desktop_items", 0);
        Gson gson = new Gson();

        String json = prefs.getString("desktopItems", "");

        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<DesktopItem>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    /**
     * Places a desktop item by appending it while the list is below the orientation's limit.
     * Otherwise it overwrites the first item whose isLocked is set. The portrait limit comes from
     * LauncherPreferences. The landscape limit is the int pref "desktop_max_count_landscape",
     * which defaults to 35.
     */
    public static void addDesktopItem(Context context, DesktopItem desktopItem) {
        ArrayList<DesktopItem> desktopItems = loadDesktopItems(context);

        int position;
        int index = -1;
        boolean isPortrait = AppUtils.isPortrait(context);
        if (isPortrait) {
            if (desktopItems.size() < LauncherPreferences.getDesktopMaxCountPortrait(context)) {
                position = desktopItems.size();
            } else {
                position = -1;
                for (int i = 0; i < desktopItems.size(); i++) {
                    DesktopItem item = desktopItems.get(i);
                    if (item.isLocked) {
                        index = i;
                        break;
                    }
                }
            }
        } else if (desktopItems.size() < AppUtils.getInt(context, "desktop_max_count_landscape", 35)) {
            position = desktopItems.size();
        } else {
            position = -1;
            for (int i = 0; i < desktopItems.size(); i++) {
                DesktopItem item = desktopItems.get(i);
                if (item.isLocked) {
                    index = i;
                    break;
                }
            }
        }

        // This second check uses the portrait limit in portrait only, so the landscape limit
        // chosen above still decides in landscape.
        if (isPortrait && desktopItems.size() < LauncherPreferences.getDesktopMaxCountPortrait(context)) {
            position = desktopItems.size();
        } else {
            // This repeats the same scan for the first locked item, so index ends with the same
            // value as above. In landscape, position still holds its value from the first block.
            for (int i = 0; i < desktopItems.size(); i++) {
                DesktopItem item = desktopItems.get(i);
                if (item.isLocked) {
                    index = i;
                    break;
                }
            }
        }

        // Appending below the limit takes priority over reusing a slot, even when index was also
        // set.
        if (position != -1) {
            desktopItems.add(position, desktopItem);
            AppUtils.showToast(context, context.getString(R.string.shortcut_placed_success));
            saveDesktopItems(context, desktopItems);
        } else if (index != -1) {
            desktopItems.remove(index);
            desktopItems.add(index, desktopItem);
            AppUtils.showToast(context, context.getString(R.string.shortcut_placed_success));
            saveDesktopItems(context, desktopItems);
        } else {
            // When the list is full and has no locked item, a failure toast is shown and nothing
            // is saved.
            AppUtils.showToast(context, context.getString(R.string.shortcut_placed_failed));
        }
    }

    /**
     * Folders keep their name in packageName and are told apart by widgetInfo.timestamp. The
     * desktopItem passed in must have a non-null widgetInfo, because its timestamp is read on
     * every comparison.
     */
    public static boolean renameFolder(DesktopItem desktopItem, Context context, String newName) {
        ArrayList<DesktopItem> desktopItems = loadDesktopItems(context);
        int position = -1;
        Iterator<DesktopItem> iterator = desktopItems.iterator();
        while (iterator.hasNext()) {
            DesktopItem item = iterator.next();
            // Two folders with the same name but different timestamps are treated as distinct.
            // Only the one matching both is renamed.
            if (item.packageName.equalsIgnoreCase(desktopItem.packageName) && item.widgetInfo != null && item.widgetInfo.timestamp == desktopItem.widgetInfo.timestamp) {
                position = desktopItems.indexOf(item);
                break;
            }
        }

        if (position != -1) {
            DesktopItem item = desktopItems.get(position);
            desktopItems.remove(position);
            // Both packageName and widgetInfo.title receive the new name, because
            // removeFolderEntry matches folders on title and this method matches them on
            // packageName.
            item.packageName = newName;
            item.widgetInfo.title = newName;
            desktopItems.add(position, item);
            saveDesktopItems(context, desktopItems);
            return true;
        } else {
            AppUtils.showToast(context, context.getString(R.string.could_not_rename_folder));
            return false;
        }
    }

    /**
     * Removes one app from a folder's entry list. The folder is found by widgetInfo title and
     * timestamp, and the app by its label.
     */
    public static void removeFolderEntry(Context context, AppItem appItem, DesktopItem desktopItem) {
        ArrayList<DesktopItem> desktopItems = loadDesktopItems(context);
        int position = -1;
        Iterator<DesktopItem> iterator = desktopItems.iterator();
        while (iterator.hasNext()) {
            DesktopItem item = iterator.next();
            if (item.widgetInfo != null && item.widgetInfo.title.equals(desktopItem.widgetInfo.title) && item.widgetInfo.timestamp == desktopItem.widgetInfo.timestamp) {
                position = desktopItems.indexOf(item);
                break;
            }
        }

        if (position != -1) {
            DesktopItem item = desktopItems.get(position);
            ArrayList<AppItem> entries = item.widgetInfo.entries;
            // A folder with no entry list is given an empty one, and that empty list is what gets
            // stored back.
            if (entries == null) {
                entries = new ArrayList<>();
            }
            int appItemPosition = -1;
            Iterator<AppItem> i = entries.iterator();
            // The loop does not stop at the first label match, so a later entry with the same
            // label sets the position. Only one entry is removed per call.
            while (i.hasNext()) {
                AppItem entryItem = i.next();
                if (entryItem.label.equals(appItem.label)) {
                    appItemPosition = entries.indexOf(entryItem);
                }
            }
            if (appItemPosition != -1) {
                entries.remove(appItemPosition);
            }
            // Once the folder is found, it is saved even if no entry matched.
            item.widgetInfo.entries = entries;
            desktopItems.remove(position);
            desktopItems.add(position, item);
            saveDesktopItems(context, desktopItems);
        }
    }

    /**
     * Records one launch by moving the app to the end of the list with its count raised by one.
     * For example, [A(2), B(5)] with B becomes [A(2), B(6)], and a new package C is appended as
     * C(1).
     */
    public static void addRecentApp(Context context, String packageName) {
        ArrayList<RecentApp> recentApps = loadRecentApps(context);

        int position = -1;
        int count = 0;
        Iterator<RecentApp> iterator = recentApps.iterator();
        while (iterator.hasNext()) {
            RecentApp recentApp = iterator.next();
            if (recentApp.packageName.equals(packageName)) {
                count = recentApp.count;
                position = recentApps.indexOf(recentApp);
                break;
            }
        }

        if (position != -1) {
            recentApps.remove(position);
        }

        // A package not yet in the list keeps count 0, so it starts at 1. The label is read again
        // on every launch.
        count++;
        recentApps.add(new RecentApp(packageName, AppUtils.getAppLabel(context, packageName), count));
        saveRecentApps(context, recentApps);
    }

    /**
     * Removes one file entry from the notification folder whose name matches, ignoring case.
     * Entries match on an equal size and on uid, also ignoring case.
     */
    public static void removeNotificationEntry(Context context, String folder, FileEntry entry) {
        ArrayList<FolderNode> notifications = loadNotifications(context);
        int position = -1;
        FolderNode matchedFolder = null;
        boolean folderFound = false;
        Iterator<FolderNode> iterator = notifications.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            FolderNode notification = iterator.next();
            if (notification.name.equalsIgnoreCase(folder)) {
                folderFound = true;
                position = notifications.indexOf(notification);
                matchedFolder = notification;
                break;
            }
        }

        // Nothing is saved if the folder is missing, has no children or holds no matching entry.
        if (folderFound && matchedFolder.children != null) {
            ArrayList<FileEntry> entries = matchedFolder.children;
            int entryPosition = -1;
            Iterator<FileEntry> i = entries.iterator();
            while (i.hasNext()) {
                FileEntry fileEntry = i.next();
                if (fileEntry.size == entry.size && fileEntry.uid.equalsIgnoreCase(entry.uid)) {
                    entryPosition = entries.indexOf(fileEntry);
                }
            }
            if (entryPosition != -1) {
                entries.remove(entryPosition);
                // When entries remain, the folder's modified value becomes the size of the new
                // last entry. When the last entry goes, the whole folder is dropped.
                if (entries.size() > 0) {
                    matchedFolder.modified = entries.get(entries.size() - 1).size;
                    matchedFolder.children = entries;
                    notifications.remove(position);
                    notifications.add(position, matchedFolder);
                } else {
                    notifications.remove(position);
                }
                saveNotifications(context, notifications);
            }
        }
    }

    /**
     * Takes an Activity only for access to the default preferences. The list is stored under
     * "recyclebinMappings" as a List rather than an ArrayList.
     */
    public static void saveRecycleBinMappings(Activity activity, List<FolderEntry> data) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(data);
        editor.putString("recyclebinMappings", json);
        editor.apply();
    }

    /**
     * Like the other loaders, an absent key gives an empty list. Otherwise Gson rebuilds the list
     * as a List<FolderEntry>.
     */
    public static List<FolderEntry> loadRecycleBinMappings(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = prefs.getString("recyclebinMappings", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<FolderEntry>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }
}
