package com.lanvatra.computerfeelui.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.data.AppItem;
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

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(launcher.getPackageManager()).installPackage(info);
    }

    private void broadcast(String action, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + PKG));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        launcher.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean onDesktop() {
        for (DesktopItem item : LauncherStorage.loadDesktopItems(launcher)) {
            if (item.shortcutInfo != null && PKG.equals(item.shortcutInfo.label)) return true;
        }
        return false;
    }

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
    }

    @Test
    public void installedAppJoinsTheAppListAndTheDesktop() {
        if (AnalyticsManager.getInstance().appItems == null) AnalyticsManager.getInstance().appItems = new ArrayList<>();
        install(PKG, "Notes");

        broadcast(Intent.ACTION_PACKAGE_ADDED, false);

        assertTrue(inAppList());
        assertTrue(onDesktop());
    }

    @Test
    public void noDesktopIconWhenThatSettingIsOff() {
        AppUtils.setBoolean(launcher, "desktopIconsCreatedOnNewAppInstalled", false);
        install(PKG, "Notes");
        broadcast(Intent.ACTION_PACKAGE_ADDED, false);
        assertFalse(onDesktop());
    }

    @Test
    public void uninstalledAppLeavesPinnedSlotsDesktopTilesAndRecents() {
        install(PKG, "Notes");
        if (AnalyticsManager.getInstance().appItems == null) AnalyticsManager.getInstance().appItems = new ArrayList<>();
        broadcast(Intent.ACTION_PACKAGE_ADDED, false);
        useEverywhere();
        assertTrue(onDesktop());

        shadowOf(launcher.getPackageManager()).removePackage(PKG);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, false);

        assertEquals("defaultPinnedApps", LauncherStorage.loadPinnedApps(launcher).get(1).className);
        assertFalse(onDesktop());
        assertTrue(LauncherStorage.loadLaagItems(launcher).isEmpty());
        assertTrue(LauncherStorage.loadRecentApps(launcher).isEmpty());
        assertFalse(inAppList());
    }

    @Test
    public void updateOrStillInstalledKeepsEverything() {
        install(PKG, "Notes");
        useEverywhere();

        broadcast(Intent.ACTION_PACKAGE_REMOVED, false);
        shadowOf(launcher.getPackageManager()).removePackage(PKG);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, true);

        assertEquals(PKG, LauncherStorage.loadPinnedApps(launcher).get(1).customLabel);
        assertEquals(1, LauncherStorage.loadRecentApps(launcher).size());
    }
}
