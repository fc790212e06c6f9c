/*
 * Writes a first-run set of launcher preferences and stored lists in one pass. applyDefaults
 * stores display and layout settings through SettingsDialogHelper and AppUtils and saves three
 * built-in pinned items. Partway through it calls buildDesktopItems to save the desktop entries,
 * then saves a list of whichever of eight known packages are installed. Both methods share only
 * the context passed to the constructor, which every storage call and package lookup uses.
 */
package app.setup;

import android.content.Context;

import com.lanvatra.computerfeelui.R;

import app.pinned.PinnedItem;
import app.util.SettingsDialogHelper;
import app.util.LauncherStorage;
import app.util.AppUtils;
import app.data.AppItem;
import app.data.EntryGroup;
import app.data.AppShortcut;
import app.desktop.model.DesktopItem;
import app.model.AppInfo;

import java.util.ArrayList;

public class DefaultsInitializer {

    /**
     * Kept for the object's lifetime; every setter, label lookup and install check in both methods
     * goes through it.
     */
    public Context context;

    public DefaultsInitializer(Context c) {
        context = c;
    }

    public void applyDefaults() {

        // All three pinned-item slots are switched on, matching the three items saved further
        // down.
        SettingsDialogHelper.setPinnedItem1Enabled(context, true);
        SettingsDialogHelper.setPinnedItem2Enabled(context, true);
        SettingsDialogHelper.setPinnedItem3Enabled(context, true);

        AppUtils.setBoolean(context, "recentAppsBtnShown", true);

        // Clock defaults are 12-hour time with dates written month, day, then four-digit year.
        AppUtils.setBoolean(context, "time24hrs", false);
        SettingsDialogHelper.setDateFormat(context, "MM/dd/yyyy");

        // ARGB colour string: alpha ff makes the taskbar fully opaque black.
        SettingsDialogHelper.setTaskbarBackground(context, "#ff000000");

        AppUtils.setBoolean(context, "taskbarTabletMode", false);

        // Each item is built from an icon resource, a label and two strings, and all three share
        // the same third argument; the list order is the order they are saved in.
        ArrayList<PinnedItem> pinnedItems = new ArrayList<>();
        pinnedItems.add(new PinnedItem(R.drawable.ic_pinned_call, "Phone", "defaultPinnedApps", "com.lanvatra.callIntent"));
        pinnedItems.add(new PinnedItem(R.drawable.ic_pinned_messages, "Message", "defaultPinnedApps", "com.lanvatra.messageIntent"));
        pinnedItems.add(new PinnedItem(R.drawable.ic_pinned_internet, "Internet", "defaultPinnedApps", "com.lanvatra.internetIntent"));

        LauncherStorage.savePinnedApps(context, pinnedItems);

        // The landscape pair swaps the portrait pair, so both orientations hold 5 × 7 = 35 cells.
        SettingsDialogHelper.setDesktopSpanCountPortrait(context, 5);
        SettingsDialogHelper.setDesktopRowsCountPortrait(context, 7);
        SettingsDialogHelper.setDesktopSpanCountLandscape(context, 7);
        SettingsDialogHelper.setDesktopRowsCountLandscape(context, 5);
        AppUtils.setBoolean(context, "desktopDoubleTapToSleep", false);

        // The desktop layout is saved here, before the remaining start-menu and drawer settings
        // are written.
        buildDesktopItems();

        SettingsDialogHelper.setRecentAppsSpanCountPortrait(context, 4);
        SettingsDialogHelper.setRecentAppsSpanCountLandscape(context, 6);

        // Alpha 0x90 is 144 of 255, so the drawer background is black at about 56% opacity, while
        // the tiles get an opaque grey.
        SettingsDialogHelper.setNotifDrawerBackground(context, "#90000000");
        SettingsDialogHelper.setTilesInNotifDrawerBackground(context, "#ff5c5c5c");

        SettingsDialogHelper.setStartMenuAppsSpanCountPortrait(context, 4);
        SettingsDialogHelper.setStartMenuAppsSpanCountLandscape(context, 6);

        SettingsDialogHelper.setNorleZoUsername(context, "Username");

        // Alpha 0xDD is 221 of 255, so the start menu is black at about 87% opacity.
        SettingsDialogHelper.setStartMenuBackground(context, "#DD000000");

        // Collects only the packages found installed, each with its name and looked-up label. A
        // missing package adds nothing, so an empty list is saved when none are present.
        ArrayList<AppInfo> laag = new ArrayList<>();

        if(AppUtils.isPackageInstalled(context, "com.google.android.calendar")) {
            laag.add(new AppInfo("com.google.android.calendar", AppUtils.getAppLabel(context, "com.google.android.calendar"), false));
        }
        if(AppUtils.isPackageInstalled(context, "com.google.android.gm")) {
            laag.add(new AppInfo("com.google.android.gm", AppUtils.getAppLabel(context, "com.google.android.gm"), false));
        }
        if(AppUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
            laag.add(new AppInfo("com.google.android.apps.maps", AppUtils.getAppLabel(context, "com.google.android.apps.maps"), false));
        }
        if(AppUtils.isPackageInstalled(context, "com.android.chrome")) {
            laag.add(new AppInfo("com.android.chrome", AppUtils.getAppLabel(context, "com.android.chrome"), false));
        }
        if(AppUtils.isPackageInstalled(context, "com.android.vending")) {
            laag.add(new AppInfo("com.android.vending", AppUtils.getAppLabel(context, "com.android.vending"), false));
        }
        if(AppUtils.isPackageInstalled(context, "com.facebook.katana")) {
            laag.add(new AppInfo("com.facebook.katana", AppUtils.getAppLabel(context, "com.facebook.katana"), false));
        }

        // Only this entry passes true as the third argument; every other entry passes false.
        if(AppUtils.isPackageInstalled(context, "com.google.android.apps.photos")) {
            laag.add(new AppInfo("com.google.android.apps.photos", AppUtils.getAppLabel(context, "com.google.android.apps.photos"), true));
        }
        if(AppUtils.isPackageInstalled(context, "com.facebook.orca")) {
            laag.add(new AppInfo("com.facebook.orca", AppUtils.getAppLabel(context, "com.facebook.orca"), false));
        }


        // Saved once after all eight checks, so the stored order follows the check order with
        // absent packages skipped. If only the second and fifth packages are installed, the list
        // holds those two in that order.
        LauncherStorage.saveLaagItems(context, laag);

        AppUtils.setBoolean(context, "vibration", true);

        AppUtils.setBoolean(context, "animation", true);

        // Written last, after every other default and list has been stored.
        AppUtils.setBoolean(context, "ft_setup_v3", true);
    }

    /**
     * Builds the desktop list and saves it in one call. The order is two fixed shortcuts, one
     * entry per installed app, another shortcut, four groups and a final shortcut. Every
     * DesktopItem here sets exactly one of its second, third and fourth arguments and leaves the
     * other two null.
     */
    public void buildDesktopItems() {
        ArrayList<DesktopItem> items = new ArrayList<>();

        // Items and labels are created for all six packages whether or not they are installed; the
        // checks below only decide which ones get their own desktop entry.
        AppItem gmail = new AppItem("com.google.android.gm", AppUtils.getAppLabel(context, "com.google.android.gm"));
        AppItem maps = new AppItem("com.google.android.apps.maps", AppUtils.getAppLabel(context, "com.google.android.apps.maps"));
        AppItem chrome = new AppItem("com.android.chrome", AppUtils.getAppLabel(context, "com.android.chrome"));
        AppItem play = new AppItem("com.android.vending", AppUtils.getAppLabel(context, "com.android.vending"));
        AppItem facebook = new AppItem("com.facebook.katana", AppUtils.getAppLabel(context, "com.facebook.katana"));
        AppItem youtube = new AppItem("com.google.android.youtube", AppUtils.getAppLabel(context, "com.google.android.youtube"));

        AppShortcut norleZo = new AppShortcut("com.lanvatra.computerfeelui.norleZo", "This PC", null);
        AppShortcut recycleBin = new AppShortcut("com.lanvatra.computerfeelui.recyclebin", "Recycle Bin", null);

        // These two shortcuts are added unconditionally, so the list is never empty and always
        // starts with them.
        items.add(new DesktopItem("This PC", null, null, norleZo, false));
        items.add(new DesktopItem("Recycle Bin", null, null, recycleBin, false));

        if(AppUtils.isPackageInstalled(context, "com.google.android.gm"))
            items.add(new DesktopItem("Gmail", null, gmail, null, false));

        if(AppUtils.isPackageInstalled(context, "com.google.android.apps.maps"))
            items.add(new DesktopItem("Maps", null, maps, null, false));

        if(AppUtils.isPackageInstalled(context, "com.android.chrome"))
            items.add(new DesktopItem("Chrome", null, chrome, null, false));

        if(AppUtils.isPackageInstalled(context, "com.android.vending"))
            items.add(new DesktopItem("Google Play", null, play, null, false));

        if(AppUtils.isPackageInstalled(context, "com.facebook.katana"))
            items.add(new DesktopItem("Facebook", null, facebook, null, false));

        if(AppUtils.isPackageInstalled(context, "com.google.android.youtube"))
            items.add(new DesktopItem("YouTube", null, youtube, null, false));

        AppShortcut fastSaver = new AppShortcut("com.savestatus.faststatussaver", "(Ads) Fast Saver", null);

        items.add(new DesktopItem("(Ads) Fast Saver", null, null, fastSaver, false));

        // The first group receives three of the app items above without any install check, so it
        // holds all three even when their packages are absent; the other three groups start empty.
        ArrayList<AppItem> socialPackages = new ArrayList<>();
        socialPackages.add(play);
        socialPackages.add(youtube);
        socialPackages.add(facebook);

        // Each group gets its own currentTimeMillis call, so the four stamps can differ by a few
        // milliseconds.
        EntryGroup social = new EntryGroup("Social", System.currentTimeMillis(), socialPackages);
        EntryGroup games = new EntryGroup("Games", System.currentTimeMillis(), new ArrayList<>());
        EntryGroup editing = new EntryGroup("Editing", System.currentTimeMillis(), new ArrayList<>());
        EntryGroup more = new EntryGroup("More", System.currentTimeMillis(), new ArrayList<>());

        items.add(new DesktopItem("Social", social, null, null, false));
        items.add(new DesktopItem("Games", games, null, null, false));
        items.add(new DesktopItem("Editing", editing, null, null, false));
        items.add(new DesktopItem("More", more, null, null, false));

        AppShortcut removeAds = new AppShortcut("com.lanvatra.removeads", "Remove ads", null);

        items.add(new DesktopItem("Remove Ads", null, null, removeAds, false));
        // With every app installed the list holds 2 + 6 + 1 + 4 + 1 = 14 entries; with none
        // installed it holds 8.
        LauncherStorage.saveDesktopItems(context, items);
    }

}
