/*
 * Robolectric tests of the recent-apps drawer. Apps are launched through AppUtils.launchApp to
 * build up usage, then the start-side drawer is opened, which refreshes the list. Long presses
 * open the option popups, and their options are clicked in turn. The results are read from
 * drawer.recentApps and from LauncherStorage (excluded apps, desktop items, pinned apps, start
 * tiles) or from the intents that were started.
 */
package com.lanvatra.computerfeelui.controller.recentDrawer;

import static com.lanvatra.computerfeelui.controller.startMenu.StartMenuTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvatra.computerfeelui.R;
import com.lanvatra.computerfeelui.ui.activity.LanvaTra;

import app.desktop.model.DesktopItem;
import app.recent.menu.RecentAppsClickListener;
import app.util.AppUtils;
import app.util.LauncherStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentAppsDrawerTest {

    private static final String MAPS = "com.example.maps";
    private static final String GAME = "com.example.game";

    private LanvaTra launcher;
    private RAppsDrawer drawer;

    /**
     * Both apps are installed after the activity is built; they show up because each openDrawerRow
     * refreshes the list.
     */
    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(LanvaTra.class).setup().get();
        drawer = launcher.findViewById(R.id.rAppsDrawer);
        install(launcher, MAPS, "Maps");
        install(launcher, GAME, "Game");
    }

    /** Opens the start drawer as the edge swipe does; opening refreshes the list. */
    private View openDrawerRow(int position) {
        DrawerLayout drawers = launcher.findViewById(R.id.drawerRootView);
        // Closing without animation first means every call goes through a fresh open, so the list
        // is refreshed even if the drawer was left open.
        drawers.closeDrawer(Gravity.START, false);
        drawers.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Measures 640 px wide by up to 1200 px and lays out so view holders exist; a position
        // beyond the bound rows throws a NullPointerException.
        drawer.recentAppsView.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        drawer.recentAppsView.layout(0, 0, 640, drawer.recentAppsView.getMeasuredHeight());
        return drawer.recentAppsView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launchedAppsAreListedMostUsedFirstAndATapLaunches() {
        // GAME once and MAPS twice, so MAPS (2 launches) ranks first and GAME second.
        AppUtils.launchApp(launcher, GAME);
        AppUtils.launchApp(launcher, MAPS);
        AppUtils.launchApp(launcher, MAPS);

        View first = openDrawerRow(0);
        assertEquals(2, drawer.recentAppsView.getAdapter().getItemCount());
        assertEquals("Maps", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        // The row shows the label "Maps", while recentApps keeps package names.
        assertEquals(GAME, drawer.recentApps.get(1).packageName);

        // The launches above queued started intents; clearing both queues makes the next one come
        // from the click.
        shadowOf(launcher.getApplication()).clearNextStartedActivities();
        shadowOf(launcher).clearNextStartedActivities();
        // The listener is called directly with the row and its position, bypassing touch handling.
        new RecentAppsClickListener(drawer).onItemClick(openDrawerRow(1), 1);
        assertEquals(GAME, shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void excludedAppIsNotListedEvenWhenLaunchedAgain() {
        // MAPS twice and GAME once, so row 1 is GAME.
        AppUtils.launchApp(launcher, MAPS);
        AppUtils.launchApp(launcher, MAPS);
        AppUtils.launchApp(launcher, GAME);

        new RecentAppsClickListener(drawer).onItemLongPress(openDrawerRow(1), 1, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionMore).performClick();
        drawer.recentAppsMenu.moreOptionsPopup.getContentView().findViewById(R.id.optionExcludeApp).performClick();

        assertEquals(1, drawer.recentApps.size());
        assertEquals(MAPS, drawer.recentApps.get(0).packageName);
        assertTrue(LauncherStorage.loadRecentlyUsedExcludedApps(launcher).contains(GAME));

        // A new launch of the excluded app does not bring it back after a refresh.
        AppUtils.launchApp(launcher, GAME);
        openDrawerRow(0);
        assertEquals(1, drawer.recentApps.size());
    }

    @Test
    public void removeFromListPinToTaskbarAndDesktopShortcut() {
        // GAME ends with 2 launches against MAPS's 1, so MAPS is row 1.
        AppUtils.launchApp(launcher, MAPS);
        AppUtils.launchApp(launcher, GAME);
        AppUtils.launchApp(launcher, GAME);

        RecentAppsClickListener touch = new RecentAppsClickListener(drawer);
        touch.onItemLongPress(openDrawerRow(1), 1, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionMore).performClick();
        View more = drawer.recentAppsMenu.moreOptionsPopup.getContentView();
        more.findViewById(R.id.optionCreateShortcut).performClick();
        boolean onDesktop = false;
        for (DesktopItem item : LauncherStorage.loadDesktopItems(launcher)) {
            // |= keeps the match across all items; the shortcut label is compared with the package
            // name, as the label holds it here.
            onDesktop |= item.shortcutInfo != null && MAPS.equals(item.shortcutInfo.label);
        }
        assertTrue(onDesktop);

        touch.onItemLongPress(openDrawerRow(1), 1, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionMore).performClick();
        drawer.recentAppsMenu.moreOptionsPopup.getContentView().findViewById(R.id.optionPinToTaskbar).performClick();
        // The second taskbar option places the app at index 1 of the pinned list, with its custom
        // label set to the package name.
        drawer.recentAppsMenu.taskbarPopup.getContentView().findViewById(R.id.optionShortcut2).performClick();
        assertEquals(MAPS, LauncherStorage.loadPinnedApps(launcher).get(1).customLabel);

        touch.onItemLongPress(openDrawerRow(1), 1, 0, 0);
        // Removing from this list leaves only GAME.
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionRemoveFromThisList).performClick();
        assertEquals(1, drawer.recentApps.size());
        assertEquals(GAME, drawer.recentApps.get(0).packageName);
    }

    @Test
    public void pinToStartUninstallAndProperties() {
        AppUtils.launchApp(launcher, MAPS);
        RecentAppsClickListener touch = new RecentAppsClickListener(drawer);

        touch.onItemLongPress(openDrawerRow(0), 0, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionPinToStartMenu).performClick();
        // With MAPS the only launched app it is row 0, and pinning stores it as the first start
        // tile and adds one item to the start menu's adapter.
        assertEquals(MAPS, LauncherStorage.loadLaagItems(launcher).get(0).packageName);
        assertEquals(1, launcher.startMenu.lAAGComponent.adapter.getItemCount());

        // Cleared so the next started intent read comes from the uninstall option.
        shadowOf(launcher).clearNextStartedActivities();
        touch.onItemLongPress(openDrawerRow(0), 0, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionUninstall).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Both the uninstall and the properties intents carry a "package:" URI with the package
        // name.
        assertEquals("package:" + MAPS, uninstall.getDataString());

        touch.onItemLongPress(openDrawerRow(0), 0, 0, 0);
        drawer.recentAppsMenu.optionsPopup.getContentView().findViewById(R.id.optionMore).performClick();
        drawer.recentAppsMenu.moreOptionsPopup.getContentView().findViewById(R.id.optionProperties).performClick();
        Intent properties = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, properties.getAction());
        assertEquals("package:" + MAPS, properties.getDataString());
    }
}
