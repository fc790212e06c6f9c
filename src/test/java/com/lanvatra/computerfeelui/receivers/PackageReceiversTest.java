/*
 * Tests the launcher's package install and uninstall receivers using broadcasts for one package.
 * After an install, the package must join the app list held by the `AnalyticsManager` singleton
 * and, if a setting allows it, the desktop. After a real uninstall it must leave every stored
 * place: taskbar slot, start tiles, desktop, recents and notifications, plus the in-memory copies
 * on the launcher. A removal that is only an update, or whose package is still installed, must
 * change nothing. A fresh launcher activity is built before each test.
 */
package com.lanvatra.computerfeelui.receivers;

import static com.lanvatra.computerfeelui.controller.startMenu.StartMenuTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.data.AppItem;
import app.data.model.FolderNode;
import app.desktop.model.DesktopItem;
import app.model.AppInfo;
import app.util.AnalyticsManager;
import app.util.AppUtils;
import app.util.LauncherStorage;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiversTest {

    private static final String PKG = "com.example.notes";

    private LanvaTra launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
    }

    /**
     * The package name travels in the `package:` data URI, and EXTRA_REPLACING marks an update.
     * Idling the main looper lets the receiver's posted work finish before the asserts run.
     */
    private void broadcast(String action, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + PKG));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        launcher.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Desktop shortcuts are matched by comparing `shortcutInfo.label` with the package name, not
     * the "Notes" display name. Items without `shortcutInfo` are skipped.
     */
    private boolean onDesktop() {
        for (DesktopItem item : LauncherStorage.loadDesktopItems(launcher)) {
            if (item.shortcutInfo != null && PKG.equals(item.shortcutInfo.label)) return true;
        }
        return false;
    }

    /**
     * Fails with a NullPointerException if the singleton's list was never created, which is why
     * the tests that call it create the list first.
     */
    private boolean inAppList() {
        for (AppItem item : AnalyticsManager.getInstance().appItems) {
            if (PKG.equals(item.label)) return true;
        }
        return false;
    }

    /** Pinned to taskbar slot 2, to the start tiles, on the desktop, in the recents and with a notification. */
    private void useEverywhere() {
        LauncherStorage.replacePinnedApp(launcher, 1, PKG);
        LauncherStorage.addLaagItem(launcher, new AppInfo(PKG, "Notes", false));
        LauncherStorage.addRecentApp(launcher, PKG);
        FolderNode notifications = new FolderNode();
        notifications.name = PKG;
        LauncherStorage.saveNotifications(launcher, new ArrayList<>(java.util.Collections.singletonList(notifications)));
    }

    @Test
    public void installedAppJoinsTheAppListAndTheDesktop() {
        // The list lives in a singleton that survives between tests, so it is created only when
        // still null and is never replaced once it exists.
        if (AnalyticsManager.getInstance().appItems == null) AnalyticsManager.getInstance().appItems = new ArrayList<>();
        install(launcher, PKG, "Notes");

        broadcast(Intent.ACTION_PACKAGE_ADDED, false);

        assertTrue(inAppList());
        assertTrue(onDesktop());
    }

    @Test
    public void noDesktopIconWhenThatSettingIsOff() {
        AppUtils.setBoolean(launcher, "desktopIconsCreatedOnNewAppInstalled", false);
        install(launcher, PKG, "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, false);
        assertFalse(onDesktop());
    }

    @Test
    public void uninstalledAppLeavesPinnedSlotsDesktopTilesAndRecents() {
        install(launcher, PKG, "Notes");
        if (AnalyticsManager.getInstance().appItems == null) AnalyticsManager.getInstance().appItems = new ArrayList<>();
        broadcast(Intent.ACTION_PACKAGE_ADDED, false);
        useEverywhere();
        // Reloads the tiles so the adapter holds the Notes tile before the removal. Otherwise the
        // adapter count check at the end would prove nothing.
        launcher.startMenu.lAAGComponent.loadApps();
        assertTrue(onDesktop());

        // The package is removed from the package manager first, so the receiver sees it as truly
        // gone.
        shadowOf(launcher.getPackageManager()).removePackage(PKG);
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG));
        // Checks that the receiver is registered for PACKAGE_REMOVED before calling `onReceive`
        // directly.
        assertTrue(shadowOf(launcher.getApplication()).getReceiversForIntent(removed).contains(launcher.uninstalledReceiver));
        // Android hands the receiver the activity that registered it (Robolectric would hand its base context)
        launcher.uninstalledReceiver.onReceive(launcher, removed);
        shadowOf(Looper.getMainLooper()).idle();

        // Slot index 1, which `useEverywhere` replaced, falls back to the default entry both in
        // storage and in the taskbar's in-memory list.
        assertEquals("defaultPinnedApps", LauncherStorage.loadPinnedApps(launcher).get(1).className);
        assertFalse(onDesktop());
        assertTrue(LauncherStorage.loadLaagItems(launcher).isEmpty());
        assertEquals(0, launcher.startMenu.lAAGComponent.adapter.getItemCount());
        assertEquals("defaultPinnedApps", launcher.taskbar.pinnedApps.get(1).className);
        assertTrue(LauncherStorage.loadRecentApps(launcher).isEmpty());
        assertTrue(LauncherStorage.loadNotifications(launcher).isEmpty());
        assertFalse(inAppList());
    }

    @Test
    public void updateOrStillInstalledKeepsEverything() {
        install(launcher, PKG, "Notes");
        useEverywhere();

        // The first removal arrives while the package is still installed; the second arrives with
        // EXTRA_REPLACING after it is gone. Neither may clear anything, so the stored slot and the
        // single recent entry must survive.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, false);
        shadowOf(launcher.getPackageManager()).removePackage(PKG);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, true);

        assertEquals(PKG, LauncherStorage.loadPinnedApps(launcher).get(1).customLabel);
        assertEquals(1, LauncherStorage.loadRecentApps(launcher).size());
    }
}
