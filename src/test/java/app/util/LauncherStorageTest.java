/*
 * Round-trip tests for LauncherStorage. Pinned taskbar slots, recent app counts, desktop items and
 * Recycle Bin origin mappings are each written and then read back through the same class. Each
 * test starts from empty app storage, so any slot left unset shows its default.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.data.AppItem;
import app.desktop.model.DesktopItem;
import app.pinned.PinnedItem;
import app.recent.menu.RecentApp;
import app.storage.model.FolderEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pinnedTaskbarSlotIsReplacedAndReset() {
        // Slots are zero-based: only slot 1 is replaced, and slot 0 keeps its call default.
        LauncherStorage.replacePinnedApp(context, 1, "com.example.mail");

        PinnedItem slot = LauncherStorage.loadPinnedApps(context).get(1);
        // A replaced slot is marked launchApp with the package in customLabel and a null index.
        // TaskbarItemListener launches by customLabel any slot whose className is not
        // defaultPinnedApps.
        assertEquals("launchApp", slot.className);
        assertEquals("com.example.mail", slot.customLabel);
        assertNull(slot.index);
        assertEquals("com.lanvatra.callIntent", LauncherStorage.loadPinnedApps(context).get(0).customLabel);

        // Resetting gives a slot back its own default: slot 1 gets the message intent, not slot
        // 0's call intent.
        LauncherStorage.resetPinnedApp(context, 1);
        assertEquals("com.lanvatra.messageIntent", LauncherStorage.loadPinnedApps(context).get(1).customLabel);
    }

    @Test
    public void recentAppsAreCountedAndLastUsedComesLast() {
        LauncherStorage.addRecentApp(context, "com.example.a");
        LauncherStorage.addRecentApp(context, "com.example.b");
        // Adding a package that is already present raises its count and moves it last instead of
        // adding a row: a, b, a gives b with 1, then a with 2.
        LauncherStorage.addRecentApp(context, "com.example.a");

        ArrayList<RecentApp> recent = LauncherStorage.loadRecentApps(context);
        assertEquals(2, recent.size());
        assertEquals("com.example.b", recent.get(0).packageName);
        assertEquals(1, recent.get(0).count);
        assertEquals("com.example.a", recent.get(1).packageName);
        assertEquals(2, recent.get(1).count);
    }

    @Test
    public void desktopItemsSurviveSaveAndLoad() {
        DesktopItem app = new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false);
        // The DesktopItem arguments are name, folder, app, shortcut and an empty-slot flag, as in
        // the desktop tests.
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Collections.singletonList(app)));

        DesktopItem loaded = LauncherStorage.loadDesktopItems(context).get(0);
        assertEquals("Mail", loaded.packageName);
        // After the round trip, the app sits in shortcutInfo, and its label holds the AppItem's
        // first argument, the package.
        assertEquals("com.example.mail", loaded.shortcutInfo.label);
    }

    @Test
    public void recycleBinOriginsSurviveSaveAndLoad() {
        // The bin mappings take an Activity rather than the application context, so a bare,
        // unstarted one is built.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<FolderEntry> origins = new ArrayList<>();
        origins.add(new FolderEntry("/sdcard/Documents", "report.txt", null));
        LauncherStorage.saveRecycleBinMappings(activity, origins);

        FolderEntry loaded = LauncherStorage.loadRecycleBinMappings(activity).get(0);
        assertEquals("/sdcard/Documents", loaded.path);
        assertEquals("report.txt", loaded.label);
    }
}
