/*
 * Drives the launcher's desktop through the DesktopTestSupport helpers. Each test stores items,
 * launches, long-presses a position to open its popup menu and clicks an option in the latest
 * popup. It then checks the started intents, the adapter's names and the stored items. It covers a
 * press that slides off the grid, the app menu's options, the folder menu's remove and
 * desktop-options entries, and built-in items whose remove option depends on the pro state set up
 * partway through.
 */
package com.lanvatra.computerfeelui.controller.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.proversion.BuyProVersion;

import d.b.a.a.a.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.AppItem;
import app.data.EntryGroup;
import app.desktop.model.DesktopItem;
import app.util.AppUtils;
import app.util.LauncherStorage;

/**
 * The menus of a long press on an app, a folder and a built-in item.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopItemMenusTest extends DesktopTestSupport {

    @Test
    public void aPressThatSlidesOffTheItemsAndLiftsThereOpensNoMenu() {
        launch();
        Desktop desktop = desktop();
        View child = item(0);
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        // A point 50 pixels past the desktop's right edge, so no child lies under it; the
        // assertNull below confirms this before the gesture starts.
        float away = desktop.getWidth() + 50f;
        assertNull(desktop.findChildViewUnder(away, y));
        long now = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, away, y, 0));
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, away, y, 0));
        // Waits past the long-press timeout after the lift, so a delayed long-press callback that
        // was left pending would have run and shown a popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));

        // latestPopup reads the application's last popup window, and this test has shown none, so
        // null means the slide cancelled the press.
        assertNull(latestPopup());
    }

    @Test
    public void appMenuUsesThePackageAndRemoveLeavesAnEmptySlot() {
        // Registers a launchable activity so that the Launch option can resolve the package to a
        // component.
        install("com.example.mail");
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Mail", null, new AppItem("com.example.mail", "Mail"), null, false))));
        launch();

        // Each option needs a fresh long press, because chooseOption acts on the popup shown last.
        longPress(0);
        chooseOption(R.id.optionUninstall);
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Uninstall and Properties both carry the package as a package: URI.
        assertEquals("package:com.example.mail", uninstall.getDataString());

        longPress(0);
        chooseOption(R.id.optionProperties);
        Intent properties = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, properties.getAction());
        assertEquals("package:com.example.mail", properties.getDataString());

        longPress(0);
        chooseOption(R.id.optionLaunch);
        assertEquals("com.example.mail", nextStarted().getComponent().getPackageName());

        longPress(0);
        chooseOption(R.id.optionRemoveShortcut);
        // Removing does not shrink the list: the slot keeps its index with an empty name and is
        // stored locked, the same shape as the empty slots stored in DesktopMenuTest.
        assertEquals("", names().get(0));
        assertTrue(LauncherStorage.loadDesktopItems(context).get(0).isLocked);
    }

    @Test
    public void folderMenuRemoveLeavesAnEmptySlot() {
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Work", new EntryGroup("Work", 5, new ArrayList<>()), null, null, false),
                new DesktopItem("Games", new EntryGroup("Games", 6, new ArrayList<>()), null, null, false))));
        launch();

        longPress(0);
        chooseOption(R.id.optionRemoveFolder);

        // Games stays at index 1, so removing the folder replaces it in place rather than shifting
        // the items after it.
        assertEquals(Arrays.asList("", "Games"), names().subList(0, 2));
        assertTrue(LauncherStorage.loadDesktopItems(context).get(0).isLocked);
    }

    @Test
    public void builtInMenuOffersRemoveOnlyToProAndNeverForThisPcOrRecycleBin() {
        launch();
        // Index of a built-in item among the default desktop items; if the item is absent this is
        // -1 and item() fails.
        int promo = position("(Ads) Fast Saver");

        longPress(promo);
        // Without pro, the remove option is hidden for this item.
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.optionRemoveShortcut).getVisibility());

        // A restored pro purchase.
        c_2.setOwnedForTest("computerfeelui_proversion");
        // Builds the purchase screen after the owned product is set, and idle drains the main
        // looper so its posted work finishes before the next long press.
        Robolectric.buildActivity(BuyProVersion.class).setup();
        idle();
        // Even with pro, the items at positions 0 and 1 keep the remove option hidden.
        longPress(0);
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.optionRemoveShortcut).getVisibility());
        longPress(1);
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.optionRemoveShortcut).getVisibility());
        longPress(promo);
        assertEquals(View.VISIBLE, latestPopup().getContentView().findViewById(R.id.optionRemoveShortcut).getVisibility());
        chooseOption(R.id.optionRemoveShortcut);
        // The promo slot is emptied in place, as it is for apps.
        assertEquals("", names().get(promo));

        longPress(0);
        PopupWindow menu = latestPopup();
        chooseOption(R.id.optionLaunch);
        // Choosing an option dismisses the menu that offered it.
        assertFalse(menu.isShowing());
        assertEquals("com.lanvatra.computerfeelui.ui.norleZo.NorleZoLauncher", nextStarted().getComponent().getClassName());
        // Launching position 0 starts exactly one activity, so the queue is empty on the second
        // read.
        assertNull(nextStarted());
    }

    @Test
    public void folderMenuDesktopOptionsOpensTheDesktopMenu() {
        LauncherStorage.saveDesktopItems(context, new ArrayList<>(Arrays.asList(
                new DesktopItem("Work", new EntryGroup("Work", 5, new ArrayList<>()), null, null, false))));
        launch();
        longPress(0);
        // The folder menu hands over to the desktop menu, which becomes the latest popup, so the
        // next chooseOption clicks a desktop-menu option.
        chooseOption(R.id.optionShowDesktopOptions);
        assertTrue(latestPopup().isShowing());
        chooseOption(R.id.newFolder);
        // The new folder lands at index 1, right after the single stored folder.
        assertEquals("New Folder", names().get(1));
    }
}
